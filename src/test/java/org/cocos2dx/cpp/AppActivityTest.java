/*
 * Robolectric tests of AppActivity start-up: how it wires into IAPJni, the event-time request, the
 * offline and back-key quit prompts, and the activation-code dialog. One set of GameServers,
 * configured by GameTestBase.startServers, is started in up and stopped in down, so every test in
 * the class talks to the same local servers while IAPJni state is reset before each test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.KeyEvent;

import com.valvitec.rexuetuoluo.R;
import com.valvitec.rexuetuoluo.server.GameServers;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppActivityTest extends GameTestBase {

	private static GameServers servers;

	@BeforeClass
	public static void up() throws Exception {
		servers = startServers();
	}

	@AfterClass
	public static void down() {
		servers.stop();
	}

	@Test
	public void startJoinsTheSdksAndAsksForTheEventTimes() throws Exception {
		AppActivity activity = startApp();

		assertSame(activity, AppActivity.activity);
		assertSame(activity, IAPJni.getAppActivity());
		assertNotNull(IAPJni.getIAPHandler());
		// The event replies arrive on another thread, so the test polls until both arrays hold the
		// codeID 2 that startServers configured, and only then compares the times.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return IAPJni.activityTime[0] == 2 && IAPJni.loginDayTime[0] == 2;
			}
		});
		assertArrayEquals(new int[] { 2, TIME1, TIME2 }, IAPJni.activityTime);
		assertArrayEquals(new int[] { 2, TIME1, TIME2 }, IAPJni.loginDayTime);
		assertFalse(IAPJni.isNetworkError);
		assertNull("联网时不弹联网提示", latestAlert());
	}

	@Test
	public void offlineStartAsksToGoOnlineAndCanLeaveTheGame() throws Exception {
		// Going offline before startApp makes start-up show the go-online prompt that the
		// following lines inspect.
		goOffline();
		AppActivity activity = startApp();

		AlertDialog dialog = latestAlert();
		assertEquals("请联网:", shadowOf(dialog).getTitle());
		// The negative button of the go-online prompt leads to a quit confirmation, and that
		// dialog's positive button finishes the activity.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		dialog = latestAlert();
		assertEquals("您将退出游戏？", shadowOf(dialog).getMessage());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		AppActivity activity = startApp();

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// idle drains the main looper, so any work posted by onKeyDown has run before the alert is
		// read; the activity must still be alive until the positive button is pressed.
		idle();
		AlertDialog dialog = latestAlert();
		assertEquals("您确定要退出游戏吗？", shadowOf(dialog).getMessage());
		assertFalse(activity.isFinishing());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activationCodeDialogShowsTheServersAnswer() throws Exception {
		startApp();
		send(IAPHandler.HANDLER_SHOW_DIALOG, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		final TextView msg = (TextView) dialog.findViewById(R.id.textView1);
		// The message view starts hidden; pressing OK with an empty field shows the prompt at
		// once, with no wait needed.
		assertEquals(View.INVISIBLE, msg.getVisibility());

		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入激活码！", msg.getText().toString());
		assertEquals(View.VISIBLE, msg.getVisibility());

		((EditText) dialog.findViewById(R.id.et)).setText("TL2015");
		dialog.findViewById(R.id.btn_ok).performClick();
		// The server's redeem-code handler rejects every code, so the reply names the code
		// entered; the message then hides itself again, which the second wait checks.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return msg.getText().toString().equals("兑换码TL2015无效");
			}
		});
		assertEquals(View.VISIBLE, msg.getVisibility());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return msg.getVisibility() == View.INVISIBLE;
			}
		});

		dialog.findViewById(R.id.btn_close).performClick();
		assertFalse(dialog.isShowing());
	}
}
