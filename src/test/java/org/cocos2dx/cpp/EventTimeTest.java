package org.cocos2dx.cpp;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.Test;

public class EventTimeTest extends GameTestBase {

	@Test
	public void answerOpensOrClosesTheEvents() {
		HttpSend http = new HttpSend();
		// The first argument picks the target array: "1" writes activityTime, and with codeID 2
		// loginDayTime stays three zeros; "2" below writes only loginDayTime.
		http.parseResult("1", "[{\"codeID\":\"2\",\"time1\":10,\"time2\":20}]");
		assertArrayEquals(new int[] { 2, 10, 20 }, IAPJni.activityTime);
		assertArrayEquals(new int[3], IAPJni.loginDayTime);

		http.parseResult("2", "[{\"codeID\":\"2\",\"time1\":30,\"time2\":40}]");
		assertArrayEquals(new int[] { 2, 30, 40 }, IAPJni.loginDayTime);
		assertArrayEquals(new int[] { 2, 10, 20 }, IAPJni.activityTime);

		// With codeID 1 the reply lands in both arrays, so [1, 50, 60] replaces the earlier values
		// in activityTime and loginDayTime alike.
		http.parseResult("1", "[{\"codeID\":\"1\",\"time1\":50,\"time2\":60}]");
		assertArrayEquals(new int[] { 1, 50, 60 }, IAPJni.activityTime);
		assertArrayEquals(new int[] { 1, 50, 60 }, IAPJni.loginDayTime);
	}

	@Test
	public void offlineIsANetworkError() throws Exception {
		goOffline();
		startApp();
		waitFor(networkError());
	}

	@Test
	public void non200AnswerIsANetworkError() throws Exception {
		// Binding 13777 here works only because this class starts no GameServers, whose events
		// server listens on the same port.
		HttpServer events = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 13777), 0);
		events.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Length -1 sends the 503 with no body; the app must flag a network error and
				// leave activityTime at its reset zeros.
				exchange.sendResponseHeaders(503, -1);
				exchange.close();
			}
		});
		events.start();
		try {
			startApp();
			waitFor(networkError());
			assertArrayEquals(new int[3], IAPJni.activityTime);
		} finally {
			events.stop(0);
		}
	}

	private static Callable<Boolean> networkError() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return IAPJni.isNetworkError;
			}
		};
	}
}
