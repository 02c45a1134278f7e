/*
 * Game activity that registers itself with IAPJni and starts the payment, analytics and config
 * SDKs. It fires two background requests for event times. It passes resume and pause to analytics
 * and turns the back key into a quit-dialog message.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.view.KeyEvent;

import com.PRILEVO.Ed_Shared;
import com.SyriTo.SDK_LC;
import com.SyriTo.SDK_WoShangDian;

public class AppActivity extends BaseActivity {

	public static AppActivity activity;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		activity = this;
		// Creates the handler that onKeyDown and SDKControler post to; before this call
		// getIAPHandler returns null.
		IAPJni.init(this);
	}

	@Override
	protected void initVariables() {
		SDK_LC.onCreate(this);
		SDK_WoShangDian.onCreate(this);
		UMGameAgentSDK.init(this);
		Ed_Shared.init(this, 0);
		SDK_LC.show_DialogCheckNet(this);
		// 活动时间、登录天数活动时间
		requestEventTime("1");
		requestEventTime("2");
	}

	private void requestEventTime(String eventType) {
		HttpThread httpThread = new HttpThread();
		httpThread.setEventType(eventType);
		// Each request runs on a new thread, so the UI thread does not wait for the network.
		new Thread(httpThread).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgentSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgentSDK.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			IAPJni.getIAPHandler().sendEmptyMessage(IAPHandler.HANDLER_SHOW_QUITDIALOG);
			// Returning true consumes the back key, so the activity does not close directly; the
			// quit dialog decides.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
