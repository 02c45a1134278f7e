/*
 * Checks that the UMGameAgentSDK calls reach the analytics library by reading its
 * umeng_general_config preferences: after the six calls and onPause it waits, since the value is
 * written off the test thread, until gkvc is 6, then checks that userlevel holds "5" from
 * setPlayerLevel(5).
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

import org.junit.Test;

/** 友盟SDK把上下文存在静态变量里，所以这个测试单独一个类（每个测试类一个JVM） */
public class UMGameAgentSDKTest extends GameTestBase {

	@Test
	public void umengGameAnalytics() throws Exception {
		AppActivity activity = startApp();
		final SharedPreferences umeng = activity.getSharedPreferences("umeng_general_config", 0);
		UMGameAgentSDK.setPlayerLevel(5);
		UMGameAgentSDK.startLevel("7");
		UMGameAgentSDK.buy(1, 3, 2, 20.0);
		UMGameAgentSDK.use(2, 100);
		UMGameAgentSDK.bonus(2);
		UMGameAgentSDK.finishLevel("7");
		UMGameAgentSDK.onPause(activity);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return umeng.getInt("gkvc", 0) == 6;
			}
		});
		assertEquals("5", umeng.getString("userlevel", null));
	}
}
