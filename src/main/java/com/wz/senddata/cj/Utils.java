/*
 * Reads device details through Android system services: telephony identifiers, carrier, active
 * network type, screen size, Wi-Fi MAC, last network location, model and SDK level. Most getters
 * catch any exception and return an empty string, for example a SecurityException when a
 * permission is missing. getSize, getPhoneName and getAndroidSDKVersion have no such guard.
 */
package com.wz.senddata.cj;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 获取手机信息
 */
public class Utils
{

	private static TelephonyManager getTelephony(Context ctx)
	{
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getIMEI(Context ctx)
	{
		try
		{
			// A null from getDeviceId is passed through as null; only exceptions become "".
			return getTelephony(ctx).getDeviceId();
		} catch (Exception e)
		{
			return "";
		}
	}

	public static String getIMSI(Context ctx)
	{
		try
		{
			return getTelephony(ctx).getSubscriberId();
		} catch (Exception e)
		{
			return "";
		}
	}

	public static String getPhoneNumber(Context ctx)
	{
		try
		{
			return getTelephony(ctx).getLine1Number();
		} catch (Exception e)
		{
			return "";
		}
	}

	/** 运营商（MCC+MNC） */
	public static String getOperator(Context ctx)
	{
		try
		{
			return getTelephony(ctx).getSimOperator();
		} catch (Exception e)
		{
			return "";
		}
	}

	/** 网络类型：WIFI、MOBILE，无网络为空 */
	public static String getNetWorkType(Context ctx)
	{
		try
		{
			NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// With no active connection getActiveNetworkInfo returns null, which becomes "";
			// otherwise the type name is returned, such as WIFI or MOBILE.
			return info == null ? "" : info.getTypeName();
		} catch (Exception e)
		{
			return "";
		}
	}

	/** 屏幕尺寸：宽x高 */
	public static String getSize(Context ctx)
	{
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Pixels follow the current orientation, so a 1080 by 1920 portrait screen yields
		// "1080x1920", and the two numbers swap when it is rotated.
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public static String getMacAddress(Context ctx)
	{
		try
		{
			WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e)
		{
			return "";
		}
	}

	/** 最后一次定位：纬度,经度 */
	public static String getGpsAddress(Context ctx)
	{
		try
		{
			LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
			// Only the network provider's cached fix is read and no new request is made, so the
			// result can be stale or null.
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// Returns latitude, then a comma, then longitude, for example "31.2,121.5".
			return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
		} catch (Exception e)
		{
			return "";
		}
	}

	public static String getPhoneName()
	{
		return Build.MODEL;
	}

	public static int getAndroidSDKVersion()
	{
		return Build.VERSION.SDK_INT;
	}
}
