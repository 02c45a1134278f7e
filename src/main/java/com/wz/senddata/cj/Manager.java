package com.wz.senddata.cj;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONObject;

public class Manager
{
	/** 接口地址  */
    protected static String URL = "http://api.example:7090/comm/lottery.php"; 
    /** 兑换code地址  */
    protected static String URL_CODE = "http://api.example:7090/comm/redeemcode.php";
	
    /**
	 * 发送是否开启彩金请求
	 * @param ctx  上下文
	 * @param appid  游戏的appid
	 * @param resultInterface 是否开启结果返回接口 
	 */
	public static void sendIsOpenRequest(final Context ctx, final String appid,final ResultInterface resultInterface)
	{
		final JSONObject jb = HttpUtil.setIsOpenRequestJSONObject(ctx, appid);

		new Thread()
		{
			public void run()
			{
				String result = HttpUtil.sendData(HttpUtil.setData(jb), URL);

				if (resultInterface != null)
					resultInterface.result(result);

			};
		}.start();
	}

    /**
	 * 发送抽奖请求
	 * @param ctx  上下文
	 * @param appid  游戏的appid
	 * @param resultInterface 抽奖结果返回接口 
	 */
	public static void sendLotteryRequest(final Context ctx, final String appid,final ResultInterface resultInterface)
	{
		final JSONObject jb = HttpUtil.setLotteryRequestJSONObject(ctx, appid);

		new Thread()
		{
			public void run()
			{
 
				String result = HttpUtil.sendData(HttpUtil.setData(jb), URL);

				if (resultInterface != null)
					resultInterface.result(result);

			};
		}.start();
	}

	/**
	 * 发送获取联系信息请求
	 * @param ctx  上下文
	 * @param appid  游戏的appid
	 * @param phoneNumber    手机号码
	 * @param resultInterface   联系信息返回
	 * 
	 * 参考示例app 发送按钮
	 */
	public static void sendContactInfoRequest(final Context ctx, final String appid, final String phoneNumber, final ResultInterface resultInterface)
	{
		final JSONObject jb = HttpUtil.setContactInfoRequestJSONObject(ctx, appid, phoneNumber);

		new Thread()
		{
			public void run()
			{
				String result = HttpUtil.sendData(HttpUtil.setData(jb), URL);

				if (resultInterface != null)
					resultInterface.result(result);

			};
		}.start();
	}
	
	
	/**
	 * 兑换码
	 * @param ctx  上下文
	 * @param redeemcode  兑换码
	 * @param resultInterface   兑换码返回结果
	 */
	public static void sendRedeemcodeRequest(final Context ctx, final String redeemcode, final ResultInterface resultInterface)
	{
		final JSONObject jb = HttpUtil.setRedeemcodeRequestJSONObject(ctx, redeemcode);

		new Thread()
		{
			public void run()
			{
				Log.i("REDEEMCODE:", jb.toString());
				String result = HttpUtil.sendData(HttpUtil.setData(jb), URL_CODE);

				if (resultInterface != null)
					resultInterface.result(result);

			};
		}.start();
	}

	public static boolean IsHaveInternet(final Context context)
	{
		try
		{
			ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();
			return (info != null && info.isConnected());
		} catch (Exception e)
		{
			return false;
		}
	}
}
