/*
 * Runs the app once against local GameServers and prints what it sees instead of asserting: the
 * event times, one purchase of "003" with the 46000 SIM, one activation code, and the four lottery
 * demo buttons. The servers are started inside the test and stopped in finally, so the ports are
 * freed even when a step fails.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitec.rexuetuoluo.R;
import com.valvitec.rexuetuoluo.server.GameServers;
import com.wz.senddata.cj.MainActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动示例：在 Robolectric（本机上的 Android 宿主）里启动游戏，服务器替身在本机运行。
 * 这里只做宿主和游戏C++端的部分：发一次购买、输入一次激活码，再点抽奖演示的四个按钮。
 * 运行：mvn -B test -Dtest=StartExample
 */
public class StartExample extends GameTestBase {

	@Test
	public void start() throws Exception {
		GameServers servers = startServers();
		try {
			setSim("460001234567890");
			startApp();
			// Both arrays are filled by background event requests after startApp; a non-zero
			// codeID in each shows both replies have landed.
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return IAPJni.activityTime[0] != 0 && IAPJni.loginDayTime[0] != 0;
				}
			});
			System.out.println("活动时间: " + Arrays.toString(IAPJni.activityTime));
			System.out.println("登录天数活动时间: " + Arrays.toString(IAPJni.loginDayTime));

			send(IAPHandler.ORDER, "003");
			AlertDialog confirm = latestAlert();
			System.out.println("购买: " + shadowOf(confirm).getTitle());
			click(confirm, AlertDialog.BUTTON_POSITIVE);
			waitFor(payAnswered());
			// The pay SDK answers unpaid unless a test calls setPayResult(0), so this normally
			// prints orderFaild.
			System.out.println("购买结果: " + (IAPJni.payResult == 1 ? "orderSuccess" : "orderFaild"));

			send(IAPHandler.HANDLER_SHOW_DIALOG, null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.et)).setText("TL2015");
			dialog.findViewById(R.id.btn_ok).performClick();
			// Passing "" as the old text makes answer return as soon as the view holds any
			// non-empty text.
			System.out.println("激活码TL2015: " + answer((TextView) dialog.findViewById(R.id.textView1), ""));

			MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
			TextView result = (TextView) demo.findViewById(R.id.resultView);
			int[] buttons = { R.id.isOpne, R.id.choujiang, R.id.sendInfo, R.id.code };
			for (int button : buttons) {
				// Each answer is detected as a change from the previous text, so two buttons
				// giving the same answer in a row would make the wait time out.
				String before = result.getText().toString();
				demo.findViewById(button).performClick();
				System.out.println("抽奖演示 " + ((TextView) demo.findViewById(button)).getText() + ": " + answer(result, before));
			}
		} finally {
			servers.stop();
		}
	}

	/** 等 view 的文字变成新的回答 */
	private static String answer(final TextView view, final String before) throws Exception {
		// Polls through waitFor until the text differs from before, then returns the new text.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !before.equals(view.getText().toString());
			}
		});
		return view.getText().toString();
	}
}
