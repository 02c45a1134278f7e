/*
 * Tests the network clients against the local GameServers: the lottery demo MainActivity,
 * UpdateChecker and ApiClient over HTTPS, and ApiClient's failure reporting, where each failure
 * must surface as AppException. One set of servers is shared by the class, started in up and
 * stopped in down.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.PRILEVO.ApiClient;
import com.PRILEVO.AppException;
import com.solnebex.update.sdk.UpdateInfo;
import com.solnebex.update.sdk.http.UpdateChecker;
import com.valvitec.rexuetuoluo.R;
import com.valvitec.rexuetuoluo.server.GameServers;
import com.wz.senddata.cj.MainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;

/** 更新走HTTPS：JDK的TLS不能用Conscrypt给的EC参数，这里关掉Conscrypt */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServerSdkTest extends GameTestBase {

	/**
	 * /update.php is the only HTTPS context GameServers serves; it ignores the request and always
	 * answers with the update JSON from startServers.
	 */
	private static final String UPDATE_URL = "https://update.example:7443/update.php";
	private static GameServers servers;

	@BeforeClass
	public static void up() throws Exception {
		servers = startServers();
	}

	@AfterClass
	public static void down() {
		servers.stop();
	}

	@Test
	public void lotteryDemoShowsEachAnswer() throws Exception {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView result = (TextView) demo.findViewById(R.id.resultView);
		int[] buttons = { R.id.isOpne, R.id.choujiang, R.id.sendInfo, R.id.code };
		// The lottery server echoes requesttype and appid from the decrypted request, so the first
		// three answers are that pair; the redeem-code handler answers 兑换码 + code + 无效, so 兑换码无效
		// means the demo sent an empty code.
		String[] answers = { "{\"requesttype\":\"req_cj\",\"appid\":\"000000\"}", "{\"requesttype\":\"req_zj\",\"appid\":\"000000\"}",
				"{\"requesttype\":\"save_user\",\"appid\":\"000000\"}", "兑换码无效" };
		for (int i = 0; i < buttons.length; i++) {
			final String answer = answers[i];
			demo.findViewById(buttons[i]).performClick();
			// Each answer comes from a background request, so the test waits for the text instead
			// of reading it at once.
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return answer.equals(result.getText().toString());
				}
			});
		}
	}

	@Test
	public void checkUpdateReadsTheUpdateInfo() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		// The server ignores this map and answers the startServers JSON, so every field below
		// comes straight from it.
		map.put("versionCode", 1);
		UpdateInfo info = UpdateChecker.checkUpdate(map);
		assertEquals(2, info.versionCode);
		assertEquals("1.1", info.versionName);
		assertEquals("http://update.example:7090/tuoluo.apk", info.downloadUrl);
		assertEquals("修复已知问题", info.updateLog);
		assertEquals(1, info.isForce);
	}

	@Test
	public void apiClientGetsAndPosts() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("versionCode", 1);
		// Post and get reach the same handler, which ignores parameters, so both bodies match;
		// getNetFileSize must equal the body's UTF-8 byte count, the exact length the handler
		// sends.
		String posted = ApiClient.http_post(UPDATE_URL, params, null);
		assertEquals(2, new JSONObject(posted).getInt("versionCode"));
		assertEquals(posted, ApiClient.http_get(UPDATE_URL, params));
		assertEquals(posted.getBytes("UTF-8").length, ApiClient.getNetFileSize(UPDATE_URL));
		// The download is only checked to finish without throwing.
		ApiClient.http_get_download(app(), UPDATE_URL, 0, null);
	}

	@Test
	public void apiClientReportsFailures() throws Exception {
		// No context matches /none.php, so the JDK server answers 404; the last call reaches the
		// plain-HTTP api server, which has no such path either.
		final String missing = "https://update.example:7443/none.php";
		Callable<?>[] calls = { new Callable<Object>() {
			public Object call() throws Exception {
				return ApiClient.http_get(missing, null);
			}
		}, new Callable<Object>() {
			public Object call() throws Exception {
				return ApiClient.http_post(missing, null, null);
			}
		}, new Callable<Object>() {
			public Object call() throws Exception {
				ApiClient.http_get_download(app(), missing, 0, null);
				return null;
			}
		}, new Callable<Object>() {
			public Object call() throws Exception {
				return ApiClient.getNetFileSize(missing);
			}
		}, new Callable<Object>() {
			public Object call() throws Exception {
				return ApiClient.getNetBitmap(missing);
			}
		}, new Callable<Object>() {
			public Object call() throws Exception {
				return ApiClient.http_get("http://api.example:7091/none.php", null);
			}
		} };
		// A normal return fails the test through fail, and any exception other than AppException
		// escapes the loop and fails it too.
		for (Callable<?> call : calls) {
			try {
				call.call();
				fail("失败被当作成功");
			} catch (AppException expected) {
			}
		}
	}
}
