/*
 * 替身（stand-in）：代替联通沃商店计费SDK（com.unicom.dcLoader），该SDK在此无法获得。
 * 不扣费、不联网：pay 总是回答"失败"（flag 2），
 * 只有测试自己调用 setPayFlag 才会回答其它结果（1 成功，3 取消）。
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	private static final Utils instance = new Utils();
	private static int payFlag = 2;
	private UnipayPayResultListener initListener;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return instance;
	}

	/** 只供测试使用：设定下一次计费的结果 */
	public static void setPayFlag(int flag) {
		payFlag = flag;
	}

	public void initPayContext(Context context, UnipayPayResultListener listener) {
		initListener = listener;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		int flag = initListener == null ? 2 : payFlag;
		listener.PayResult(payCode, flag, 0, flag == 1 ? "" : "未支付");
	}
}
