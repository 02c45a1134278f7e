/*
 * Dismisses a progress dialog on the main thread sixty seconds later, and skips this if the dialog
 * has already closed.
 */
package com.SyriTo;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

public class SDK_Jd {

	/** 60秒后仍未关闭的等待框自动关闭 */
	public static void closeDialogAfter60s(final ProgressDialog dialog) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}, 60 * 1000);
	}
}
