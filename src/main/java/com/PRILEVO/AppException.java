/*
 * Wraps network failures in one checked exception that is built only through the three factories,
 * since the constructor is private; only the status-code factory leaves the cause null.
 */
package com.PRILEVO;

/**
 * 网络请求异常：HTTP状态码错误、HTTP请求异常、网络连接异常
 */
public class AppException extends Exception {

	private AppException(String message, Exception cause) {
		super(message, cause);
	}

	/** HTTP状态码错误 */
	public static AppException http(int code) {
		return new AppException("HTTP状态码错误：" + code, null);
	}

	/** HTTP请求异常 */
	public static AppException http(Exception e) {
		return new AppException("HTTP请求异常：" + e, e);
	}

	/** 网络连接异常 */
	public static AppException network(Exception e) {
		return new AppException("网络连接异常：" + e, e);
	}
}
