/*
 * Dispatches message codes posted from other threads to payment, quit-dialog and activation-code
 * actions on this handler's looper thread. Payment results call IAPJni's success or failure
 * callbacks and clear the isOnSyriTo flag; success also reports the payment to UMGameAgent.
 * showDialog builds the activation-code dialog and stores it and its status TextView in fields, so
 * winClose and MSGSTR messages work only after it has run. Its buttons share a touch listener that
 * tints the background while pressed.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.game.UMGameAgent;
import com.valvitec.rexuetuoluo.R;

import java.lang.ref.WeakReference;

public class IAPHandler extends Handler {	
	public static final int HANDLER_SHOW_DIALOG = 1;
	public static final int PAY_SUCCESS = 10002;
	public static final int PAY_FAILED =10003;
	private Context context;
	private ProgressDialog progressDialog;
	public static Dialog dialog ;
	WeakReference<AppActivity> mActivity; 
	public static final int CODE = 20002;
	public static final int MSGSTR = 20003;
	public static final int HANDLER_SHOW_QUITDIALOG = 99999;
	public static final int CONFIRM_PAY = 10000;
	public static final int ORDER = 100012;
	public static final int PAY_FREE = 222;
	public TextView textView;
	
	/**
	 * Keeps only a weak reference to the activity; with no looper given, Handler binds to the
	 * calling thread's looper.
	 */
	IAPHandler(AppActivity activity) {
		mActivity = new WeakReference<AppActivity>(activity);
	}

	public IAPHandler(Looper looper) {
		super(looper);
	}

	public IAPHandler(Context context,Looper looper) {
		super(looper);
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case HANDLER_SHOW_DIALOG:
			showDialog();
			break;
		case PAY_SUCCESS:
			IAPJni.orderSuccess();
			IAPJni.isOnSyriTo=false;
			// Price and item name are looked up by IAPJni.m_goodsId, so it must still hold the
			// purchased item when this message is handled.
			UMGameAgent.pay(IAPUtil.getPayMoney(IAPJni.m_goodsId), IAPUtil.getPayName(IAPJni.m_goodsId),1,0.0,IAPJni.providerCode);
			break;
		case PAY_FAILED:
			IAPJni.orderFaild();
			IAPJni.isOnSyriTo=false;
			break;
		case CODE:
			IAPJni.showMsg((String)msg.obj);
			break;
		case MSGSTR:
			msgStrShow((String)msg.obj,msg.arg1);
			break;
		case HANDLER_SHOW_QUITDIALOG:
			IAPJni.showQuitDialog();
			break;
		case CONFIRM_PAY:
			break;
		case ORDER:
			IAPJni.confrimPay((String)msg.obj);
			break;
		case PAY_FREE:
			IAPJni.BuyTestDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Requires showDialog to have run first, because textView is only assigned there. show 1 makes
	 * the text visible; any other value, such as the 2 sent after the two-second delay, hides it
	 * while still setting the text.
	 */
	private void msgStrShow(String msgStr,int show)
	{
		if(show == 1){
			textView.setVisibility(View.VISIBLE);
		}else{
			textView.setVisibility(View.INVISIBLE);
		}
		Log.e("msgStr",msgStr);
		textView.setText(msgStr);
	}
	/**
	 * Cancels the last dialog built by showDialog; dialog is static and stays null until then.
	 */
	public static void winClose(){
		dialog.cancel();
	}
	private void showDialog() {

		// Each call builds a new dialog and replaces the static dialog and textView fields.
		dialog = new Dialog(IAPJni.getAppActivity(), R.style.dialog); // 创建自定义样式dialog

		LayoutInflater inflater = (LayoutInflater) IAPJni.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.shrew_exit_dialog, null);
		final EditText editTextName = (EditText) layout.findViewById(R.id.et);
		ImageButton btn_ok = (ImageButton) layout.findViewById(R.id.btn_ok); // 确定按钮
		ImageButton btn_close = (ImageButton) layout
				.findViewById(R.id.btn_close); // 取消按钮
		textView = (TextView) layout
				.findViewById(R.id.textView1);
		textView.setVisibility(View.INVISIBLE);
		
		setButtonStateChangeListener(btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("editTextName",editTextName.getText().toString());
				// An empty code shows a prompt instead of being submitted; either branch then
				// hides the status text after two seconds.
				if(editTextName.getText().toString().isEmpty() == true){	
					
					textView.setVisibility(View.VISIBLE);
					textView.setText("请输入激活码！");	
					// The wait runs on a separate thread so the UI is not blocked, and the hide
					// request goes back through the handler so the TextView is changed on its
					// looper thread.
					new Thread() {
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msgs = IAPJni.getIAPHandler().obtainMessage(MSGSTR);
							msgs.obj="";
							msgs.arg1 = 2;
							IAPJni.getIAPHandler().sendMessage(msgs);
						}
					}.start();
				}else{
					IAPJni.pushVerifyTheCode(editTextName.getText().toString());
					new Thread() {
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msgs = IAPJni.getIAPHandler().obtainMessage(MSGSTR);
							msgs.obj="";
							msgs.arg1 = 2;
							IAPJni.getIAPHandler().sendMessage(msgs);
						}
					}.start();
				}
			}
		});
		setButtonStateChangeListener(btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}
	
	public static void setButtonStateChangeListener(View v) {
		v.setOnTouchListener(touchListener);
	}

	/**
	 * Shared by every button passed to setButtonStateChangeListener; returning false leaves the
	 * event unconsumed, so click listeners still fire.
	 */
	private static final View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BUTTON_PRESSED));
				v.setBackgroundDrawable(v.getBackground());
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BUTTON_RELEASED));
				v.setBackgroundDrawable(v.getBackground());
			}

			return false;
		}
	};

	/**
	 * A 4x5 ColorMatrix applied while pressed: each RGB channel is doubled minus 50 (100 becomes
	 * 150) and alpha is multiplied by 5.
	 */
	private static final float[] BUTTON_PRESSED = new float[] { 2.0f, 0.0f,
			0.0f, 0.0f, -50.0f, 0.0f, 2.0f, 0.0f, 0.0f, -50.0f, 0.0f, 0.0f,
			2.0f, 0.0f, -50.0f, 0.0f, 0.0f, 0.0f, 5.0f, 0.0f };

	/**
	 * The identity matrix, restoring the original colors on release.
	 */
	private static final float[] BUTTON_RELEASED = new float[] { 1.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f };

	public static class DialogMessage {
		public String titile;
		public String message;

		public DialogMessage(String title, String message) {
			this.titile = title;
			this.message = message;
		}
	}

	// 等待dialog
	public void showPayingDialog(Message msg) {
		progressDialog = ProgressDialog.show(IAPJni.getContext(), "", "", true,
				false);
	}

	// 关闭等待dialog
	public void closePayingDialog() {
		// Clearing the field makes repeated calls harmless.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public static long prelongTim = 0;

}
