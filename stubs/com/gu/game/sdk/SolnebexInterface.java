/*
 * 替身（stand-in）：代替 Solnebex 计费SDK（com.gu.game.sdk），该SDK在此无法获得。
 * 不扣费、不联网：orderView 总是回答"未支付"（what != 0），
 * 只有测试自己调用 setPayResult(0) 才会回答"支付成功"。
 */
package com.gu.game.sdk;

import android.app.Activity;
import android.os.Handler;

public class SolnebexInterface {

	private static boolean inited = false;
	private static int payResult = 1;

	public static void init(Activity activity, boolean isDebug) {
		inited = true;
	}

	/** 只供测试使用：设定下一次计费的结果 */
	public static void setPayResult(int what) {
		payResult = what;
	}

	public static void payReg(Activity activity, Handler payHandler) {
		if (!inited) {
			throw new IllegalStateException("SolnebexInterface.init() 未调用");
		}
	}

	/** 计费：结果以 what 发给 handler，0 为成功 */
	public static void orderView(Activity activity, String goodName, int price, String appName, String company,
			String servicePhone, Handler handler, int a, int b, int c, int d, int e, int f) {
		handler.sendEmptyMessage(inited ? payResult : -1);
	}
}
