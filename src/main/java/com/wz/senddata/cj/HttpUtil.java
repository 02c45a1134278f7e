package com.wz.senddata.cj;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil
{

	/**
	 * 发送请求
	 * 
	 * @param data
	 *            参数
	 * @return 响应数据
	 */
	protected static String sendData(ArrayList<NameValuePair> data, String url)
	{
		String valueResult = null;

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 4000);

		HttpClient httpclient = new DefaultHttpClient(httpParams);

		Log.e("", "URL:" + url);

		try // 发送请求并得到响应
		{
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(data));
			HttpResponse response = httpclient.execute(httppost);

			valueResult = inputStreamToString(response.getEntity().getContent()).toString();

			Log.e("", valueResult);

			MCrypt crypt = new MCrypt();
			byte[] btReturn = crypt.decrypt(valueResult);
			valueResult = new String(btReturn);
			Log.e("", valueResult);

		} catch (Exception e)
		{
			e.printStackTrace();
			valueResult = null;
			Log.e("", "sendData" + e.toString());
		} finally
		{
			httpclient.getConnectionManager().shutdown();
		}

		return valueResult;
	}

	/**
	 * 请求流转为string
	 * 
	 * @param is
	 */
	private static StringBuilder inputStreamToString(InputStream is) throws IOException
	{
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try
		{
			String line;
			while ((line = rd.readLine()) != null)
			{
				total.append(line);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}

		return total;
	}

	/**
	 * 构造是否开启彩金请求信息
	 * 
	 * @param ctx
	 * @param appid
	 * @return
	 */
	protected static JSONObject setIsOpenRequestJSONObject(Context ctx, String appid)
	{
		JSONObject jsonObj = new JSONObject();

		try
		{
			jsonObj.put("imei", Utils.getIMEI(ctx));
			jsonObj.put("imsi", Utils.getIMSI(ctx));
			jsonObj.put("networktype", Utils.getNetWorkType(ctx));
			jsonObj.put("model", Utils.getPhoneName());
			jsonObj.put("screen", Utils.getSize(ctx));
			jsonObj.put("phonenumber", Utils.getPhoneNumber(ctx));
			jsonObj.put("macAdress", Utils.getMacAddress(ctx));
			jsonObj.put("location", Utils.getGpsAddress(ctx));
			jsonObj.put("osversion", Utils.getAndroidSDKVersion());
			jsonObj.put("sdkversion", "");
			jsonObj.put("requesttype", "req_cj");
			jsonObj.put("appid", appid);
			jsonObj.put("wzchannel", getChannel(ctx));
			jsonObj.put("operator", Utils.getOperator(ctx));

		} catch (JSONException e)
		{
			jsonObj = null;
			e.printStackTrace();
		}

		return jsonObj;
	}

	/**
	 * 构造抽奖请求信息
	 * 
	 * @param ctx
	 * @param appid
	 * @return
	 */
	protected static JSONObject setLotteryRequestJSONObject(Context ctx, String appid)
	{
		JSONObject jsonObj = new JSONObject();

		try
		{
			jsonObj.put("imei", Utils.getIMEI(ctx));
			jsonObj.put("imsi", Utils.getIMSI(ctx));
			jsonObj.put("networktype", Utils.getNetWorkType(ctx));
			jsonObj.put("model", Utils.getPhoneName());
			jsonObj.put("screen", Utils.getSize(ctx));
			jsonObj.put("phonenumber", Utils.getPhoneNumber(ctx));
			jsonObj.put("macAdress", Utils.getMacAddress(ctx));
			jsonObj.put("location", Utils.getGpsAddress(ctx));
			jsonObj.put("osversion", Utils.getAndroidSDKVersion());
			jsonObj.put("sdkversion", "");
			jsonObj.put("requesttype", "req_zj");
			jsonObj.put("appid", appid);
			jsonObj.put("wzchannel", getChannel(ctx));
			jsonObj.put("operator", Utils.getOperator(ctx));

		} catch (JSONException e)
		{
			jsonObj = null;
			e.printStackTrace();
		}

		return jsonObj;
	}

	/**
	 * 构造获取联系信息请求信息
	 * 
	 * @param ctx
	 * @param appid
	 * @return
	 */
	protected static JSONObject setContactInfoRequestJSONObject(Context ctx, String appid, String phoneNumber)
	{
		JSONObject jsonObj = new JSONObject();

		try
		{
			jsonObj.put("imei", Utils.getIMEI(ctx));
			jsonObj.put("imsi", Utils.getIMSI(ctx));
			jsonObj.put("networktype", Utils.getNetWorkType(ctx));
			jsonObj.put("model", Utils.getPhoneName());
			jsonObj.put("screen", Utils.getSize(ctx));
			jsonObj.put("phonenumber", Utils.getPhoneNumber(ctx));
			jsonObj.put("macAdress", Utils.getMacAddress(ctx));
			jsonObj.put("location", Utils.getGpsAddress(ctx));
			jsonObj.put("osversion", Utils.getAndroidSDKVersion());
			jsonObj.put("sdkversion", "");
			jsonObj.put("requesttype", "save_user");
			jsonObj.put("appid", appid);
			jsonObj.put("wzchannel", getChannel(ctx));
			jsonObj.put("operator",Utils. getOperator(ctx));
			jsonObj.put("usermobile", phoneNumber);

		} catch (JSONException e)
		{
			jsonObj = null;
			e.printStackTrace();
		}

		return jsonObj;
	}
	
	
	/**
	 * 构造兑换码请求信息
	 * 
	 * @param ctx
	 * @param redeemcode
	 * @return
	 */
	protected static JSONObject setRedeemcodeRequestJSONObject(Context ctx, String redeemcode)
	{
		JSONObject jsonObj = new JSONObject();

		try
		{
			jsonObj.put("imei", Utils.getIMEI(ctx));
			jsonObj.put("imsi", Utils.getIMSI(ctx));
			jsonObj.put("macAdress", Utils.getMacAddress(ctx));
			jsonObj.put("wzchannel", getChannel(ctx));
			jsonObj.put("phonenumber", Utils.getPhoneNumber(ctx));
			jsonObj.put("model", Utils.getPhoneName());
			jsonObj.put("sdkversion", "");
			jsonObj.put("operator",Utils. getOperator(ctx));
			jsonObj.put("redeemcode", redeemcode);

		} catch (JSONException e)
		{
			jsonObj = null;
			e.printStackTrace();
		}

		return jsonObj;
	}

	/**
	 * 整理发送的数据
	 * 
	 * @param jb
	 * @return
	 */
	protected static ArrayList<NameValuePair> setData(JSONObject jb)
	{
		if (jb == null)
			return null;

		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>(1);

		MCrypt apiCrypter = new MCrypt();
		String encryptedRequest;

		try
		{
			byte[] btEncrypt = apiCrypter.encrypt(jb.toString());
			encryptedRequest = MCrypt.bytesToHex(btEncrypt);

		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		data.add(new BasicNameValuePair("data", encryptedRequest));

		return data;
	}

	/**
	 * 从manifest.xml中获取channelId
	 */
	private static String getChannel(Context ctx)
	{
		String channelId = "9999999";
		try
		{
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);

			int channelIdint = appInfo.metaData.getInt("channelId");
			if (channelIdint == 0)
				channelIdint = 9999999;

			channelId = Integer.toString(channelIdint);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return channelId;
	}
}
