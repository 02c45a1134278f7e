/*
 * 替身（stand-in）：代替游戏的服务器，真正的服务器在此无法获得。
 * 用 JDK 的 com.sun.net.httpserver 在本机提供：
 *   api.example:7090     /comm/lottery.php     抽奖、彩金、联系信息：回答解密出的请求类型和appid
 *                        /comm/redeemcode.php  兑换码：总是拒绝
 *   events.example:13777 /event_tf.php         活动时间：[{"codeID","time1","time2"}]，取启动时给的值
 *   update.example:7443  /update.php           更新信息：启动时给的值（明文JSON，走HTTPS）
 * 请求的 data 字段用工程自己的 MCrypt 解密，回答按调用方的读法加密。
 * 主机名由 stubs/hosts（-Djdk.net.hosts.file）指向本机。
 * HTTPS 的证书是构建时用 keytool 生成的（target/update-server.p12），由 javax.net.ssl.keyStore/trustStore 给出。
 */
package com.valvitec.rexuetuoluo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.wz.senddata.cj.MCrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServers {

	private final HttpServer api;
	private final HttpServer events;
	private final HttpsServer updates;
	private final MCrypt mcrypt = new MCrypt();

	/**
	 * @param codeID 活动状态（2 开启，其它关闭）
	 * @param time1  活动开始时间
	 * @param time2  活动结束时间
	 * @param update 更新信息：versionCode, versionName, downloadUrl, updateLog, isForce
	 */
	public GameServers(final String codeID, final int time1, final int time2, final JSONObject update)
			throws IOException {
		api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 7090), 0);
		events = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 13777), 0);
		updates = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 7443), 0);
		try {
			updates.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (Exception e) {
			throw new IOException(e);
		}
		api.createContext("/comm/lottery.php", new Handler() {
			String answer(String data) throws Exception {
				JSONObject request = new JSONObject(decrypt(data));
				JSONObject result = new JSONObject();
				result.put("requesttype", request.getString("requesttype"));
				result.put("appid", request.getString("appid"));
				return encrypt(result.toString());
			}
		});
		api.createContext("/comm/redeemcode.php", new Handler() {
			String answer(String data) throws Exception {
				JSONObject request = new JSONObject(decrypt(data));
				return encrypt("兑换码" + request.getString("redeemcode") + "无效");
			}
		});
		updates.createContext("/update.php", new Handler() {
			String answer(String data) {
				return update.toString();
			}
		});
		events.createContext("/event_tf.php", new Handler() {
			String answer(String data) throws Exception {
				decrypt(data);
				JSONObject result = new JSONObject();
				result.put("codeID", codeID);
				result.put("time1", time1);
				result.put("time2", time2);
				return encrypt(new JSONArray().put(result).toString());
			}
		});
	}

	public void start() {
		api.start();
		events.start();
		updates.start();
	}

	public void stop() {
		api.stop(0);
		events.stop(0);
		updates.stop(0);
	}

	private String decrypt(String data) throws Exception {
		return new String(mcrypt.decrypt(data), "UTF-8");
	}

	private String encrypt(String text) throws Exception {
		return MCrypt.bytesToHex(mcrypt.encrypt(text));
	}

	/** 读出表单中的 data 字段，交给 answer；解不开的请求回答 400 */
	private abstract static class Handler implements HttpHandler {

		abstract String answer(String data) throws Exception;

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String data = "";
			for (String pair : readBody(exchange.getRequestBody()).split("&")) {
				if (pair.startsWith("data=")) {
					data = URLDecoder.decode(pair.substring(5), "UTF-8");
				}
			}
			int status = 200;
			byte[] body;
			try {
				body = answer(data).getBytes("UTF-8");
			} catch (Exception e) {
				status = 400;
				body = e.toString().getBytes("UTF-8");
			}
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		}

		private static String readBody(InputStream is) throws IOException {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = is.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			return bos.toString("UTF-8");
		}
	}
}
