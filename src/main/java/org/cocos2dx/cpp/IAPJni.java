/*
 * Static bridge between the game and the Java payment, dialog and redeem-code features. init must
 * run first, since it stores the activity and creates the handler and HTTP sender the other
 * methods use. A purchase sets m_goodsId, reads the carrier code and picks an SDK by carrier.
 * Results are left in static fields for the game to read, while messages go through the handler.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.SyriTo.SDKControler;
import com.SyriTo.SDK_LC;
import com.SyriTo.SDK_WoShangDian;
import com.wz.senddata.cj.Manager;
import com.wz.senddata.cj.ResultInterface;

/**
 * 游戏与Java层之间的接口
 */
public class IAPJni {

	private static AppActivity mActivity;
	private static IAPHandler mHandler;
	private static HttpSend mHttp;

	/** 当前计费点 */
	public static int m_goodsId = 0;
	/** 运营商：5 移动，6 联通，7 电信，1 无卡 */
	public static int providerCode = 1;
	/** 是否正在支付 */
	public static boolean isOnSyriTo = false;

	/*
	 * 以下为交给游戏C++端的结果。C++端不在本工程中，
	 * 这些调用保存在静态变量里，由游戏读取。
	 */
	/** 支付结果：0 无，1 成功，2 失败 */
	public static int payResult = 0;
	/**
	 * networkError sets this to true, and nothing here resets it.
	 */
	public static boolean isNetworkError = false;
	/** 活动时间：状态（2 开启，1 关闭）、开始、结束 */
	public static int[] activityTime = new int[3];
	/** 登录天数活动时间：状态（2 开启，1 关闭）、开始、结束 */
	public static int[] loginDayTime = new int[3];

	public static void init(AppActivity activity) {
		mActivity = activity;
		mHandler = new IAPHandler(activity);
		mHttp = new HttpSend();
	}

	public static Context getContext() {
		return mActivity;
	}

	public static AppActivity getAppActivity() {
		return mActivity;
	}

	public static IAPHandler getIAPHandler() {
		return mHandler;
	}

	public static HttpSend getHttp() {
		return mHttp;
	}

	/** 按运营商计费 */
	public static void confrimPay(String payCode) {
		// payCode must be a decimal number, or parseInt throws before any state changes.
		m_goodsId = Integer.parseInt(payCode);
		providerCode = IAPUtil.getProvidersID();
		isOnSyriTo = true;
		// Carrier 6 goes to SDK_WoShangDian and 7 goes to SDK_LC with mode 3. Every other code,
		// including 5 and 1, goes to SDK_LC with mode 1.
		switch (providerCode) {
		case 6:
			SDK_WoShangDian.preorder(mActivity, payCode);
			break;
		case 7:
			SDK_LC.CPAorder(mActivity, payCode, 3);
			break;
		default:
			SDK_LC.CPAorder(mActivity, payCode, 1);
			break;
		}
	}

	/** 在激活码对话框中显示消息 */
	public static void showMsg(String msgStr) {
		Message msg = mHandler.obtainMessage(IAPHandler.MSGSTR);
		msg.obj = msgStr;
		msg.arg1 = 1;
		mHandler.sendMessage(msg);
	}

	public static void showQuitDialog() {
		new AlertDialog.Builder(mActivity).setMessage("您确定要退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirm finishes the activity; cancel only closes the dialog.
						mActivity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 购买确认框：确定后走正式计费，取消则支付失败 */
	public static void BuyTestDialog() {
		// The title and price are looked up from m_goodsId, so the id must be set before this
		// dialog shows. Because it cannot be cancelled, the user must choose: confirm sends the
		// matching pay code to confrimPay, and cancel reports failure.
		new AlertDialog.Builder(mActivity).setTitle("购买" + IAPUtil.getPayName(m_goodsId))
				.setMessage("资费" + IAPUtil.getPayMoney(m_goodsId) + "元").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						confrimPay(IAPUtil.getPayCode(m_goodsId));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SDKControler.buyFailed();
					}
				}).show();
	}

	/** 验证激活码，结果以CODE消息返回 */
	public static void pushVerifyTheCode(String code) {
		Manager.sendRedeemcodeRequest(mActivity, code, new ResultInterface() {
			@Override
			public void result(String result) {
				Message msg = mHandler.obtainMessage(IAPHandler.CODE);
				// A null result counts as a network failure and is replaced by a fixed message, so
				// the handler always receives text.
				msg.obj = result == null ? "网络异常，请稍后再试！" : result;
				mHandler.sendMessage(msg);
			}
		});
	}

	public static void orderSuccess() {
		payResult = 1;
	}

	public static void orderFaild() {
		payResult = 2;
	}

	public static void networkError() {
		isNetworkError = true;
	}

	public static void setActivityTime(int state, int beginTime, int endTime) {
		// A new array replaces the old one, so a reader still holding the previous array keeps a
		// consistent state, begin and end triple.
		activityTime = new int[] { state, beginTime, endTime };
	}

	public static void setLoginDayTime(int state, int beginTime, int endTime) {
		loginDayTime = new int[] { state, beginTime, endTime };
	}
}
