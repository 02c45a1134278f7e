/*
 * Drives purchases through IAPHandler messages, with the SIM choosing the route: the 46000 SIM
 * uses SolnebexInterface after a confirm alert, the 46001 SIM uses Utils behind a progress dialog,
 * and the 46003 and no-SIM cases go through a confirm alert. Both pay stubs keep their next result
 * in static fields, so unpaidAgain restores the unpaid defaults after every test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.PRILEVO.LoadingProgressDialog;
import com.chinaMobile.MobileAgent_;
import com.gu.game.sdk.SolnebexInterface;
import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends GameTestBase {

	/**
	 * Full IMSIs whose prefixes select providers 5, 6 and 7 in IAPUtil.getProvidersID.
	 */
	private static final String CHINA_MOBILE = "460001234567890";
	private static final String UNICOM = "460011234567890";
	private static final String TELECOM = "460031234567890";

	@After
	public void unpaidAgain() {
		// Restores the values the stubs start with: pay result 1, a non-zero what read as unpaid,
		// and flag 2, failure.
		SolnebexInterface.setPayResult(1);
		Utils.setPayFlag(2);
	}

	@Test
	public void solnebexOrderAsksFirstAndFailsWhenUnpaid() throws Exception {
		setSim(CHINA_MOBILE);
		startApp();

		// Ordering "003" shows a confirm alert and sets isOnSyriTo while the purchase is open; the
		// positive button starts the SDK call behind a LoadingProgressDialog, and the answer
		// clears the flag and closes that dialog.
		send(IAPHandler.ORDER, "003");
		AlertDialog confirm = latestAlert();
		assertEquals("尊敬的玩家，您即将购买25万金币道具,资费20.0元", shadowOf(confirm).getTitle());
		assertTrue(IAPJni.isOnSyriTo);
		click(confirm, AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog);
		waitFor(payAnswered());
		assertEquals("计费SDK默认回答未支付", 2, IAPJni.payResult);
		assertFalse(IAPJni.isOnSyriTo);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// payResult must be cleared by hand, or payAnswered would pass at once on the previous
		// answer.
		IAPJni.payResult = 0;
		send(IAPHandler.ORDER, "003");
		click(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
		waitFor(payAnswered());
		assertEquals(2, IAPJni.payResult);
	}

	@Test
	public void onlyAPaidAnswerReachesOrderSuccess() throws Exception {
		setSim(CHINA_MOBILE);
		startApp();
		// Only after setPayResult(0) does the order succeed: payResult becomes 1 and the order
		// code "005" is stored as m_goodsId 5.
		SolnebexInterface.setPayResult(0);

		send(IAPHandler.ORDER, "005");
		click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		waitFor(payAnswered());
		assertEquals(1, IAPJni.payResult);
		assertEquals(5, IAPJni.m_goodsId);
		assertFalse(IAPJni.isOnSyriTo);

		// PAY_FAILED overwrites a success with 2, and because send idles the looper the value is
		// checked without waiting.
		send(IAPHandler.PAY_FAILED, null);
		assertEquals(2, IAPJni.payResult);
	}

	@Test
	public void woStoreResultFlags() throws Exception {
		setSim(UNICOM);
		startApp();
		// Flag 1 is the only success; 2, 3 and the unknown 9 all give payResult 2, and each
		// reports an event: 20 for success, 40 for flag 3 and 30 otherwise.
		int[] flags = { 1, 2, 3, 9 };
		int[] results = { 1, 2, 2, 2 };
		String[] events = { "onEvent 20", "onEvent 30", "onEvent 40", "onEvent 30" };
		for (int i = 0; i < flags.length; i++) {
			IAPJni.payResult = 0;
			MobileAgent_.calls.clear();
			Utils.setPayFlag(flags[i]);
			send(IAPHandler.ORDER, "004");
			// Utils.pay calls its listener within the same call, so by the time send returns the
			// progress dialog has been shown and closed again.
			ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals("处理中...", shadowOf(loading).getMessage());
			assertFalse("计费回调后关闭等待框", loading.isShowing());
			assertEquals("flag " + flags[i], results[i], IAPJni.payResult);
			assertEquals(events[i], MobileAgent_.calls.get(0));
		}
	}

	@Test
	public void orderGoesToTheCarriersSdk() throws Exception {
		setSim(UNICOM);
		startApp();
		send(IAPHandler.ORDER, "003");
		// With the 46001 SIM the order records product 3 and provider 6 and shows a
		// ProgressDialog.
		assertEquals(3, IAPJni.m_goodsId);
		assertEquals(6, IAPJni.providerCode);
		assertTrue("联通走沃商店", ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		// Offline with the 46003 SIM, confirming shows the network toast and ends as failure 2.
		goOffline();
		setSim(TELECOM);
		send(IAPHandler.ORDER, "003");
		assertEquals(7, IAPJni.providerCode);
		click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("支付失败，请检查联网配置！", ShadowToast.getTextOfLatestToast());
		waitFor(payAnswered());
		assertEquals(2, IAPJni.payResult);

		// Toasts and alerts are reset so that latestAlert and the null-toast check see only the
		// no-SIM order.
		ShadowToast.reset();
		ShadowAlertDialog.reset();
		setSim(null);
		send(IAPHandler.ORDER, "003");
		assertEquals(1, IAPJni.providerCode);
		click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertNull("无卡按类型1计费，不查联网", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog);
	}

	@Test
	public void testBuyDialogGrantsNothingByItself() throws Exception {
		setSim(CHINA_MOBILE);
		startApp();
		// PAY_FREE builds its dialog from IAPJni.m_goodsId, which is set here directly rather than
		// through an order; product 4 shows 50钻石 at 2.0元.
		IAPJni.m_goodsId = 4;

		send(IAPHandler.PAY_FREE, null);
		AlertDialog dialog = latestAlert();
		assertEquals("购买50钻石", shadowOf(dialog).getTitle());
		assertEquals("资费2.0元", shadowOf(dialog).getMessage());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, IAPJni.payResult);

		IAPJni.payResult = 0;
		send(IAPHandler.PAY_FREE, null);
		// Accepting the free dialog only opens the normal confirm alert; payResult stays 0, so
		// nothing is granted by it.
		click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("尊敬的玩家，您即将购买50钻石道具,资费2.0元", shadowOf(latestAlert()).getTitle());
		assertEquals(0, IAPJni.payResult);
	}
}
