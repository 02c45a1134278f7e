/*
 * Shows a non-cancelable dialog in a fullscreen theme, with a spinner above the text "处理中，请稍等" on
 * a background drawable, both centered. getScreenDensity, despite its name, returns the full pixel
 * metrics of the default display, which the constructor uses to size the window as a square. The
 * view is built inside a try block that swallows any exception, leaving a partial or empty square
 * when building fails.
 */
package com.PRILEVO;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.rexuetuoluo.R;

public class MyProgressDialog extends Dialog {

	private Context mContext;
	private WindowManager.LayoutParams lp;
	
	
	/**
	 * Fills a DisplayMetrics from the default display, with widthPixels and heightPixels in pixels
	 * for the current orientation.
	 */
	public static DisplayMetrics getScreenDensity(Context aty) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) aty.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public MyProgressDialog(Context context) {
		super(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mContext=context;
		
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount=0.5f; 
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
		
		DisplayMetrics dm = getScreenDensity(mContext);
		// This local lp hides the field and holds the window's attribute object fetched again.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The side of the square is the shorter screen dimension; a 1080 x 1920 display gives a
		// 1080 x 1080 window.
		int width = dm.widthPixels > dm.heightPixels?dm.heightPixels:dm.widthPixels;
		lp.width = width;
		lp.height = width;
		
		setCancelable(false);
		// Neither the back key nor a touch outside the window dismisses it.
		setCanceledOnTouchOutside(false);
		
		try{
	   		
	   		RelativeLayout mainLayout = new RelativeLayout(mContext);
			mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	   		setContentView(mainLayout);
	   		// Background image comes from the app's own drawable resources and fills the square.
	   		mainLayout.setBackgroundResource(R.drawable.dialog_cm);
	   		
	   		LinearLayout subLayout = new LinearLayout(mContext);
	   		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			subLayout.setLayoutParams(params);
			subLayout.setOrientation(LinearLayout.VERTICAL);
			// A vertical LinearLayout centered in the parent stacks the spinner above the text.
			subLayout.setGravity(Gravity.CENTER);
	   		mainLayout.addView(subLayout);
		
	   		ProgressBar pg = new ProgressBar(mContext);
	   		pg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	   		subLayout.addView(pg);
	   		
	   		TextView tv = new TextView(mContext);
	   		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	   		tv.setLayoutParams(params);
	   		tv.setText("处理中，请稍等");
	   		tv.setTextColor(Color.BLACK);
	   		// setTextSize(float) uses scaled pixels, so the text is 20 sp and follows the user's
	   		// font scale.
	   		tv.setTextSize(20f);
	   		subLayout.addView(tv);
		}catch (Exception e) {
		}
	}

}
