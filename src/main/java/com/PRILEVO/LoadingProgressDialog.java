/*
 * Shows a non-cancelable, full-window translucent dialog with a spinner centered on a
 * semi-transparent dark background. The spinner's drawable is loaded from an asset through
 * NinePatchUtils. The view is built inside a try block that swallows any exception, so a failure
 * leaves the window settings applied with partial or no content.
 */
package com.PRILEVO;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingProgressDialog extends Dialog{
	

	private Context mContext;
	private WindowManager.LayoutParams lp;
	
	public LoadingProgressDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext=context;
		
		// Window parameters center the dialog and dim whatever lies behind it by half.
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount=0.5f; 
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
		// The back key cannot dismiss it; callers must call dismiss themselves.
		setCancelable(false);
		
		try{
	   		
	   		RelativeLayout mainLayout = new RelativeLayout(mContext);
			mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	   		setContentView(mainLayout);
		
	   		// ARGB color: alpha 0x86 (134 of 255) over a dark gray, so the screen behind stays
	   		// partly visible.
	   		mainLayout.setBackgroundColor(Color.parseColor("#86222222"));
	   		
	   		ProgressBar pg = new ProgressBar(mContext);
	   		
	   		pg.setProgressDrawable(NinePatchUtils.decodeDrawableFromAsset(mContext,"mm3/loading.png"));
	   		
	   		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	   		// Centers the spinner within the full-size RelativeLayout.
	   		params.addRule(RelativeLayout.CENTER_IN_PARENT);
	   		pg.setLayoutParams(params);
	   		mainLayout.addView(pg);
	   		
		}catch (Exception e) {
		}
	}

}
