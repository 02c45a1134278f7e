/*
 * Static entry points that report payment results to the game's handler as empty messages. They
 * also forward numeric statistics codes to the analytics agent.
 */
package com.SyriTo;

import com.chinaMobile.MobileAgent;

import org.cocos2dx.cpp.IAPHandler;
import org.cocos2dx.cpp.IAPJni;

public class SDKControler {

	/** 支付成功 */
	public static void buySuccess() {
		IAPJni.getIAPHandler().sendEmptyMessage(IAPHandler.PAY_SUCCESS);
	}

	/** 支付失败 */
	public static void buyFailed() {
		IAPJni.getIAPHandler().sendEmptyMessage(IAPHandler.PAY_FAILED);
	}

	/** 统计 */
	public static void TongJi(int code) {
		try {
			// The event id is the code's decimal string, so 12 becomes "12"; any failure is
			// printed and ignored.
			MobileAgent.onEvent(IAPJni.getContext(), String.valueOf(code));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
