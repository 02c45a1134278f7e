/*
 * Fixes the startup order for subclass activities: after the platform onCreate runs, initViews
 * gets the saved state and then initVariables runs.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews(savedInstanceState);
		initVariables();
	}
	
	/** 抽象方法*/
	protected abstract void initViews(Bundle savedInstanceState);
	
	/** 抽象方法*/
	protected abstract void initVariables();
}
