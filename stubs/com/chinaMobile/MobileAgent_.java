/*
 * 替身（stand-in）：代替中国移动统计SDK的内部实现 com.chinaMobile.MobileAgent_，
 * MobileAgent 通过反射调用它。该SDK在此无法获得；这里不上报，只按顺序记下收到的调用。
 */
package com.chinaMobile;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobileAgent_ {

	/** 收到的调用，如 "onEvent 20" */
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		synchronized (calls) {
			calls.add(call);
		}
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onPause(Context context) {
		record("onPause");
	}

	public static void onEvent(Context context, String eventId) {
		record("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		record("onEvent " + eventId + " " + label);
	}

	public static void onEventRT(Context context, String eventId, String data) {
		record("onEventRT " + eventId + " " + data);
	}

	public static void listenUser(Context context, String userId, String status) {
		record("listenUser " + userId + " " + status);
	}

	public static void joinDu(Context context, String appid, String source) {
		record("joinDu " + appid + " " + source);
	}

	public static void listenCrash(Context context) {
		record("listenCrash");
	}

	public static void setAutoListenCrash(Boolean autolisten) {
		record("setAutoListenCrash " + autolisten);
	}

	public static void openFeedbackDialog(Context context) {
		record("openFeedbackDialog");
	}
}
