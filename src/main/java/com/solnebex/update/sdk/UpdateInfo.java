/*
 * Plain data holder for update details; all fields are public and have no checks.
 */
package com.solnebex.update.sdk;

/**
 * 更新信息
 */
public class UpdateInfo {
	public int versionCode;
	public String versionName;
	public String downloadUrl;
	public String updateLog;
	public int isForce;
	public int extraFlag;
	public String extraInfo;
}
