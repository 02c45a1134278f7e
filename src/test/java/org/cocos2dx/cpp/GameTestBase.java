/*
 * Shared Robolectric base for the game tests: it resets IAPJni and MobileAgent_ static state
 * before each test, fakes the SIM and connectivity through shadows, starts AppActivity and runs
 * the main looper by hand. Work done on background SDK threads is awaited with waitFor, which
 * idles the looper between polls so main-thread callbacks posted by those threads also run.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.chinaMobile.MobileAgent_;
import com.valvitec.rexuetuoluo.server.GameServers;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 测试共用：启动游戏、设定手机卡和网络、等待SDK线程 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	/** 与服务器替身启动时给的值一致 */
	static final int TIME1 = 1700000000;
	static final int TIME2 = 1800000000;

	static GameServers startServers() throws Exception {
		// The update JSON carries versionCode 2, which ServerSdkTest expects back, and the codeID
		// "2" passed below is the one the event tests wait for in both arrays.
		JSONObject update = new JSONObject().put("versionCode", 2).put("versionName", "1.1")
				.put("downloadUrl", "http://update.example:7090/tuoluo.apk").put("updateLog", "修复已知问题").put("isForce", 1);
		GameServers servers = new GameServers("2", TIME1, TIME2, update);
		servers.start();
		return servers;
	}

	@Before
	public void resetGameState() {
		// Each IAPJni field the tests assert on is static and would carry over from the previous
		// test; the arrays go back to three zeros, the value the event tests compare against.
		IAPJni.payResult = 0;
		IAPJni.isNetworkError = false;
		IAPJni.activityTime = new int[3];
		IAPJni.loginDayTime = new int[3];
		MobileAgent_.calls.clear();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** 手机卡：null 表示无卡 */
	static void setSim(String imsi) {
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		// A null IMSI marks the SIM absent; any other value makes it ready and becomes the
		// subscriber ID from which IAPUtil.getProvidersID picks the provider.
		shadowOf(tm).setSimState(imsi == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSubscriberId(imsi);
	}

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both the network list and the active network info are cleared, so either way of asking
		// connectivity reports no network.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static AppActivity startApp() {
		// setup takes the activity through create, start and resume; idle then runs whatever those
		// callbacks posted to the main looper.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		idle();
		return activity;
	}

	static void send(int what, Object obj) {
		// Messages go to the activity's IAPHandler, so startApp must have run first; idle delivers
		// the message before send returns.
		IAPJni.getIAPHandler().obtainMessage(what, obj).sendToTarget();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 等待SDK线程，最多10秒 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms, checking the condition before the deadline, so a condition that turns
		// true on the last poll still passes; only repeated false results past the deadline fail
		// with 等待超时.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			assertTrue("等待超时", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static Callable<Boolean> payAnswered() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// payResult stays 0 until a purchase answers; the tests read 1 as success and 2 as
				// failure.
				return IAPJni.payResult != 0;
			}
		};
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}
}
