/*
 * Tests of the smaller helpers around the game: IAPUtil's user files, provider detection, MD5, pay
 * catalogue and package info, Ed_Shared's purchase flag, CheckLacTool, the MobileAgent facade, the
 * two progress dialogs and TaskQueue. Most tests start AppActivity first; the TaskQueue tests run
 * their tasks on the queue's own worker thread and wait on them with waitFor or latches.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.PRILEVO.CheckLacTool;
import com.PRILEVO.Ed_Shared;
import com.PRILEVO.LoadingProgressDialog;
import com.PRILEVO.MyProgressDialog;
import com.SyriTo.SDK_LC;
import com.SyriTo.ServiceControler;
import com.alipay.apmobilesecuritysdk.g.TaskQueue;
import com.chinaMobile.MobileAgent;
import com.chinaMobile.MobileAgent_;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class GameUtilTest extends GameTestBase {

	@Test
	public void userIdAndUserLogFiles() {
		AppActivity activity = startApp();
		IAPUtil.writeUserId(activity, "u1001");
		assertEquals("u1001", IAPUtil.getUserId(activity));

		IAPUtil.writeUserLog("第一关");
		IAPUtil.writeUserLog("第二关");
		// Each writeUserLog call appends one line ending in \n, and clearUserLog leaves an empty
		// string rather than null.
		assertEquals("第一关\n第二关\n", IAPUtil.readUserLog());
		IAPUtil.clearUserLog();
		assertEquals("", IAPUtil.readUserLog());
	}

	@Test
	public void carrierFromImsi() {
		startApp();
		// Each entry is a five-digit prefix later padded with ten digits; expected IDs are 5 for
		// 46000, 46002, 46007 and 46020, 6 for 46001 and 46006, 7 for 46003 and 46005, and 1 for
		// 46011 and for no SIM.
		String[] imsi = { "46000", "46002", "46007", "46020", "46001", "46006", "46003", "46005", "46011", null };
		int[] providers = { 5, 5, 5, 5, 6, 6, 7, 7, 1, 1 };
		for (int i = 0; i < imsi.length; i++) {
			setSim(imsi[i] == null ? null : imsi[i] + "1234567890");
			// The prefix is the assertion message, so a failure names the SIM that was misread.
			assertEquals(imsi[i], providers[i], IAPUtil.getProvidersID());
		}
	}

	@Test
	public void md5CatalogueAndPackageInfo() {
		startApp();
		// getMD5 of "abc" is pinned to a fixed 16-character uppercase hex string.
		assertEquals("3CD24FB0D6963F7D", IAPUtil.getMD5("abc"));
		// Each of the 21 product IDs must map through getPayCode to the name that SDK_LC.goodNames
		// holds for that code.
		for (int id = 1; id <= 21; id++) {
			assertEquals(SDK_LC.goodNames.get(IAPUtil.getPayCode(id)), IAPUtil.getPayName(id));
		}
		assertEquals("10001", IAPUtil.getChannel());
		assertEquals("1.0", IAPUtil.getVersion());
		// Robolectric reports a network by default, so this turns false only after goOffline.
		assertTrue(IAPUtil.isNetworkAvailable());
		goOffline();
		assertFalse(IAPUtil.isNetworkAvailable());
	}

	@Test
	public void purchaseFlagKeptInPreferences() throws Exception {
		AppActivity activity = startApp();
		// isInited is static and outlives earlier tests in this class, so it is set back to false
		// by reflection before init is called.
		Field inited = Ed_Shared.class.getDeclaredField("isInited");
		inited.setAccessible(true);
		inited.set(null, false);
		final SharedPreferences prefs = activity.getSharedPreferences("kxxxx_config", 0);
		// init must turn the stored isGouMai of 1 into ServiceControler.buyEnabled == 1, which
		// happens off the test thread, hence the wait.
		prefs.edit().putInt("isGouMai", 1).commit();

		Ed_Shared.init(activity, 0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ServiceControler.buyEnabled == 1;
			}
		});
		// setGouMai writes to the same kxxxx_config preferences, and the read just after it sees 0
		// with no wait.
		Ed_Shared.setGouMai(activity, 0);
		assertEquals(0, prefs.getInt("isGouMai", 1));
	}

	@Test
	public void cellCheckReadsTheLacTable() {
		AppActivity activity = startApp();
		// With no cell location isGoodLac gives -1; LAC 4097 is listed for provider 1 but not 2,
		// LAC 13824 matches provider 3 through an mnc 2 entry, and 5000 matches nothing.
		assertEquals("无LAC", -1, CheckLacTool.isGoodLac(activity, 1));
		setLac(4097);
		assertEquals(1, CheckLacTool.isGoodLac(activity, 1));
		assertEquals("其它运营商的LAC", 0, CheckLacTool.isGoodLac(activity, 2));
		setLac(13824);
		assertEquals("mnc 2 的记录", 1, CheckLacTool.isGoodLac(activity, 3));
		setLac(5000);
		assertEquals(0, CheckLacTool.isGoodLac(activity, 1));
	}

	private static void setLac(int lac) {
		// setLacAndCid takes the LAC first; the cell ID 1 is not checked by these tests.
		GsmCellLocation location = new GsmCellLocation();
		location.setLacAndCid(lac, 1);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(location);
	}

	@Test
	public void mobileAgentReachesItsImplementation() throws Exception {
		AppActivity activity = startApp();
		// Each MobileAgent call must reach MobileAgent_ with its arguments and in call order,
		// which the recorded list proves; USER_STATUS_LOGIN arrives as "login".
		MobileAgent.onResume(activity);
		MobileAgent.onEvent(activity, "20");
		MobileAgent.onEvent(activity, "20", "25万金币");
		MobileAgent.onEventRT(activity, "buy", "003");
		MobileAgent.listenUser(activity, "u1001", MobileAgent.USER_STATUS_LOGIN);
		MobileAgent.joinDu(activity, "000000", "10001");
		MobileAgent.listenCrash(activity);
		MobileAgent.setAutoListenCrash(false);
		MobileAgent.openFeedbackDialog(activity);
		MobileAgent.onPause(activity);
		assertEquals(Arrays.asList("onResume", "onEvent 20", "onEvent 20 25万金币", "onEventRT buy 003",
				"listenUser u1001 login", "joinDu 000000 10001", "listenCrash", "setAutoListenCrash false",
				"openFeedbackDialog", "onPause"), MobileAgent_.calls);
	}

	@Test
	public void progressDialogs() throws Exception {
		AppActivity activity = startApp();
		MyProgressDialog waiting = new MyProgressDialog(activity);
		waiting.show();
		// The text is found by position, the content's first child, then its first child, then
		// that view's second child, so reordering MyProgressDialog's layout breaks this lookup.
		ViewGroup sub = (ViewGroup) ((ViewGroup) waiting.findViewById(android.R.id.content)).getChildAt(0);
		sub = (ViewGroup) sub.getChildAt(0);
		assertEquals("处理中，请稍等", ((TextView) sub.getChildAt(1)).getText().toString());

		LoadingProgressDialog loading = new LoadingProgressDialog(activity);
		loading.show();
		ViewGroup main = (ViewGroup) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((ProgressBar) main.getChildAt(0)).getProgressDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void tasksRunInOrderOnOneBackgroundThread() throws Exception {
		// ran is written on the worker thread and read on the test thread, so every access locks
		// it.
		final List<String> ran = new ArrayList<String>();
		for (int i = 1; i <= 3; i++) {
			final String name = "task" + i;
			TaskQueue.getInstance().add(new Runnable() {
				@Override
				public void run() {
					synchronized (ran) {
						// Each task records its name and whether it ran on the main looper's
						// thread, so the expected list proves FIFO order and that none ran on
						// main.
						ran.add(name + "@" + (Thread.currentThread() == android.os.Looper.getMainLooper().getThread() ? "main" : "bg"));
					}
				}
			});
		}
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				synchronized (ran) {
					return ran.size() == 3;
				}
			}
		});
		assertEquals(Arrays.asList("task1@bg", "task2@bg", "task3@bg"), ran);
	}

	@Test
	public void aFailingTaskLeavesTheQueuedTasksRunning() throws Exception {
		// gate holds the first task until all three are queued; the second then throws, and last
		// is counted down only if the worker goes on to the third.
		final CountDownLatch gate = new CountDownLatch(1);
		final CountDownLatch last = new CountDownLatch(1);
		TaskQueue.getInstance().add(new Runnable() {
			@Override
			public void run() {
				try {
					gate.await();
				} catch (InterruptedException e) {
				}
			}
		});
		TaskQueue.getInstance().add(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("任务出错");
			}
		});
		TaskQueue.getInstance().add(new Runnable() {
			@Override
			public void run() {
				last.countDown();
			}
		});
		gate.countDown();
		// Waits at most 5 seconds; false means the exception stopped the later task from running.
		assertTrue("出错任务之后的任务没有运行", last.await(5, TimeUnit.SECONDS));
	}
}
