/*
 * Keeps an integer purchase flag in a private SharedPreferences file. init opens the file once
 * and, on a background thread, copies the stored flag (or the given default) into
 * ServiceControler.buyEnabled. setGouMai writes and commits a new value, calling init first when
 * the editor is not yet set.
 */
package com.PRILEVO;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.SyriTo.ServiceControler;

public class Ed_Shared {
	private static SharedPreferences sharedPreferences;
	private static SharedPreferences.Editor editor;
	private static boolean isInited = false;
	
	public static void init(Activity context, final int value) {
		// After the first call, later calls return at once, so a different default passed later is
		// ignored.
		if(isInited) return;
		
		sharedPreferences = context.getSharedPreferences("kxxxx_config", Context.MODE_PRIVATE); // 存在则打开它，否则创建新的Preferences
		editor = sharedPreferences.edit();

		isInited = true;
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ServiceControler.buyEnabled = sharedPreferences.getInt("isGouMai", value);
				} catch (Exception e) {}
			}
		}).start();
		
	}

	public static void setGouMai(Activity context, int value) {


		// When init runs here, its background read and the commit below may happen in either
		// order. Both give buyEnabled the same number, because the default equals the value being
		// written.
		if(null == editor) init(context, value);

		editor.putInt("isGouMai", value);
		
		// commit writes synchronously and blocks the calling thread until the file is saved.
		editor.commit();
	}

}
