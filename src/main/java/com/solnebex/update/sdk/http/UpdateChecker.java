package com.solnebex.update.sdk.http;

import android.os.Build;
import android.text.TextUtils;

import com.PRILEVO.AppException;
import com.solnebex.update.sdk.UpdateInfo;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class UpdateChecker {
	private static final String UPDATE_URL = "https://update.example:7443/update.php";
	private static String userAgent;

	public static UpdateInfo checkUpdate(Map map) throws AppException {

		try {
			String jsonString = postForm(UPDATE_URL, map);
			UpdateInfo ui = null;
			if (!TextUtils.isEmpty(jsonString)) {
				JSONObject json = new JSONObject(jsonString);
				ui = new UpdateInfo();
				ui.versionCode = json.optInt("versionCode");
				ui.versionName = json.optString("versionName");
				ui.downloadUrl = json.optString("downloadUrl");
				ui.updateLog = json.optString("updateLog");
				ui.isForce = json.optInt("isForce", 0);
				ui.extraFlag = json.optInt("", 1);

				ui.extraInfo = json.optString("");

			}
			return ui;
		} catch (Exception e) {
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.http(e);
		}
	}

	private static String buildUserAgent() {
		if (userAgent == null || userAgent == "") {
			final StringBuffer buffer = new StringBuffer();
			buffer.append("android_").append(Build.MODEL);
			buffer.append("/").append(android.os.Build.VERSION.RELEASE);
			buffer.append("/Android");

			userAgent = buffer.toString();
		}
		return userAgent;
	}

	private static String postForm(String url, Map params) throws Exception {
		HttpPost httppost = null;
		String uagent = buildUserAgent();
		DefaultHttpClient client = null;
		// 设置form参数
		List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
		if (params != null) {
			for (String key : (Set<String>) params.keySet()) {
				try {
					nameValuePairs.add(new BasicNameValuePair(key, String
							.valueOf(params.get(key))));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		try {
			HttpParams ps = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(ps, 10000); // 设置超时
			HttpConnectionParams.setSoTimeout(ps, 10000);
			HttpConnectionParams.setSocketBufferSize(ps, 8192);// 设置Socket缓存
			HttpClientParams.setRedirecting(ps, true); // 设置APACHE自带跳转
			HttpProtocolParams.setUserAgent(ps, buildUserAgent());
			HttpProtocolParams.setContentCharset(ps, "UTF-8");
			client = new DefaultHttpClient(ps);
			client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
			client.getParams().setParameter(ClientPNames.COOKIE_POLICY,CookiePolicy.BROWSER_COMPATIBILITY);
			// 然后创建POST方式HTTP连接
			
			URL urlObject = new URL(url);
			httppost = new HttpPost(url);
			httppost.addHeader(
					"Host",
					urlObject.getHost()
							+ ":"
							+ ((urlObject.getPort() != -1) ? urlObject
									.getPort() : 80));
			httppost.addHeader("Connection", "Keep-Alive");
			httppost.addHeader("User-Agent", uagent);
			httppost.getParams().setParameter(ClientPNames.COOKIE_POLICY,CookiePolicy.BROWSER_COMPATIBILITY);

			// 发送POST请求
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));
			HttpResponse resp = client.execute(httppost);
			final int code = resp.getStatusLine().getStatusCode();
			if (code != 200) {
				throw AppException.http(code);
			}
			// 读取返回cookie
			if (code == 200) {
				// 返回cookie
				List<Cookie> cookies = client.getCookieStore().getCookies();
				StringBuffer sb = new StringBuffer();
				if (cookies != null && cookies.size() > 0) {
					for (Cookie lscookie : cookies) {
						sb.append(lscookie.getName()).append("=")
								.append(lscookie.getValue()).append(";");
						sb.append("domain=").append(lscookie.getDomain())
								.append(";");
						sb.append("path=").append(lscookie.getPath())
								.append(";");
					}
				}
			}

			return EntityUtils.toString(resp.getEntity());
		} catch (IOException io) {
			io.printStackTrace();
			throw io;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (httppost != null)
				httppost.abort();
			if (client != null)
				client.getConnectionManager().shutdown();
		}
	}
}
