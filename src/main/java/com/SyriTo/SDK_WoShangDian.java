/*
 * Routes purchases through the dcLoader Utils pay API. onCreate sets up the pay context with the
 * activity. order looks up the store code for a game paycode and can show a blocking progress
 * dialog. It then starts the payment on the UI thread and maps the listener's flag to
 * SDKControler.buySuccess or buyFailed, plus a TongJi statistic code.
 */
package com.SyriTo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.unicom.dcLoader.Utils;
import com.unicom.dcLoader.Utils.UnipayPayResultListener;

import java.util.HashMap;
import java.util.Map;

public class SDK_WoShangDian {

	public static final String TAG = "*** SDK_WoShangDian";

	public static int isWoInit = 0;

	/**
	 * Maps each game paycode to an identical string; a code outside "001" to "021" gives null to
	 * pay.
	 */
	static Map<String, String> WoSDPayCodes = new HashMap<String, String>() {
		{
            put("001", "001");
            put("002", "002");
            put("003", "003");
            put("004", "004");
            put("005", "005");
            put("006", "006");
            put("007", "007");
            put("008", "008");
            put("009", "009");
            put("010", "010");
            put("011", "011");
            put("012", "012");
            put("013", "013");
            put("014", "014");
            put("015", "015");
            put("016", "016");
            put("017", "017");
            put("018", "018");
            put("019", "019");
            put("020", "020");
            put("021", "021");

		}
	};

	/**
	 * Registers the activity's pay context. This listener does nothing with results, so purchase
	 * outcomes are handled only by the listener passed in order.
	 */
	public static void onCreate(final Activity activity) {
		Utils.getInstances().initPayContext(activity, new UnipayPayResultListener() {
			@Override
			public void PayResult(String arg0, int arg1, int arg2, String arg3) {

			}
		});
	}

	/**
	 * Always asks order to show the waiting dialog.
	 */
	public static void preorder(final Activity actInstance,  String paycode) {
        order(actInstance, paycode, true);

        Log.i(TAG, "apple-执行2");
	}

	public static void order(final Activity activity, final String payCode, final boolean wait) {
        Log.i(TAG, "apple-进入2");

		// The dialog is created even when wait is false but is never shown then, so the isShowing
		// check in the callback skips dismissing it.
		final ProgressDialog loadingDialog = new ProgressDialog(activity);
		if(wait)
		{
	        // The dialog cannot be cancelled, so it closes only from the pay callback or through
	        // SDK_Jd.closeDialogAfter60s, which it is handed below.
	        loadingDialog.setMessage("处理中...");
	        loadingDialog.setCanceledOnTouchOutside(false);
	        loadingDialog.setCancelable(false);
		
	        loadingDialog.show();
	        SDK_Jd.closeDialogAfter60s(loadingDialog);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Utils.getInstances().pay(activity, WoSDPayCodes.get(payCode), new UnipayPayResultListener() {

					@Override
					public void PayResult(String arg0, int flag, int arg2, String arg3) {

						Log.e(TAG, "apple-2-pay callback-计费回调");
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						Log.e(TAG, "apple-arg0:" + arg0);
						Log.e(TAG, "apple-flag:" + flag);
						Log.e(TAG, "apple-arg2:" + arg2);
						Log.e(TAG, "apple-arg3:" + arg3);
						// Flag 1 is success with statistic 20, 2 is failure with 30 and 3 is a
						// cancel with 40, which is also reported as buyFailed. Any other flag is
						// treated like 2: failure with 30.
						switch (flag)
						{
						case 1:
							SDKControler.buySuccess();
							SDKControler.TongJi(20);

		                    Log.i(TAG, "apple-2获取成功");
							break;
						case 2:
							SDKControler.buyFailed();
							
							SDKControler.TongJi(30);
	                        Log.i(TAG, "apple-2获取失败-error="+arg3);
							break;
						case 3:
							SDKControler.buyFailed();
							
							SDKControler.TongJi(40);
	                        Log.i(TAG, "apple-2取消");
							break;
						default:
							SDKControler.buyFailed();
							
							SDKControler.TongJi(30);
		                        Log.i(TAG, "apple-2-default-error="+arg3);
								break;
						}
					}
				});
			}
		});
	}

}
