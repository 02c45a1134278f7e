/*
 * Runs in-game purchases through SolnebexInterface and handles a network prompt for the game
 * activity. Paycodes "001" to "021" key both a name table and a price table. CPAorder turns the
 * price into yuan for a confirmation dialog, and confirming calls order. order shows a blocking
 * loading dialog, calls orderView and reports the Handler result to SDKControler.buySuccess or
 * buyFailed on the UI thread. show_DialogCheckNet and showExit call each other, so the player is
 * asked for a connection until the device is online or they quit.
 */
package com.SyriTo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.PRILEVO.LoadingProgressDialog;
import com.gu.game.sdk.SolnebexInterface;
import com.wz.senddata.cj.Manager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;

public class SDK_LC {

	/**
	 * Item names keyed by paycode. order passes the name to orderView and CPAorder puts it in its
	 * title, so a code missing here yields null in both.
	 */
	public static Map<String, String> goodNames = new HashMap<String, String>() {
		{
			put("001", "新手礼包");
			put("002", "1万金币");
			put("003", "25万金币");
			put("004", "50钻石");
			put("005", "200钻石");
			put("006", "800钻石");
			put("007", "体力+1");
			put("008", "体力+10");
			put("009", "体力+25");
			put("010", "必杀");
			put("011", "立即复活");
			put("012", "立即解锁");
			put("013", "一键满级");
			put("014", "聚合体进阶");
			put("015", "陀螺礼包");
			put("016", "伙伴礼包");
			put("017", "限时大礼包");
			put("018", "超值大礼包");
			put("019", "闯关大礼包");
			put("020", "通关大礼包");
			put("021", "豪华大礼包");
		}
	};

	/**
	 * Integer prices keyed by the same paycodes and passed unchanged to orderView. CPAorder shows
	 * them in yuan after dropping the units digit, so 2000 becomes 200 × 0.1 = 20.0.
	 */
	public static Map<String, Integer> prices = new HashMap<String, Integer>() {
		{
			put("001", 1);
			put("002", 200);
			put("003", 2000);
			put("004", 203);
			put("005", 600);
			put("006", 2001);
			put("007", 202);
			put("008", 1003);
			put("009", 2004);
			put("010", 1002);
			put("011", 201);
			put("012", 1001);
			put("013", 800);
			put("014", 1000);
			put("015", 2003);
			put("016", 2002);
			put("017", 801);
			put("018", 1200);
			put("019", 1500);
			put("020", 1800);
			put("021", 2900);
		}
	};

	/**
	 * Initializes the payment library, then registers payment with a null second argument. Any
	 * Throwable from either call is logged and swallowed, so onCreate itself never throws.
	 */
	public static void onCreate(final Activity actInstance) {
		
        Log.i("", "apple-初始化4");
		try {

			SolnebexInterface.init(actInstance, true);

			SolnebexInterface.payReg(actInstance, null);
		} catch (Throwable t) {
	        Log.i("", "apple-4-init异常Throwable="+t);
		}
	}

	/**
	 * Only type 3 checks connectivity first; types 1 and 2 go straight to the payment call even
	 * when offline.
	 */
	public static void order(final Activity actInstance, final String paycode, final int type) {

        Log.i("", "apple-执行4");
		if (type == 3 && !Manager.IsHaveInternet(actInstance)) {

			// Posting to the UI thread lets the Toast and buyFailed run there whichever thread
			// called order.
			actInstance.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					SDKControler.buyFailed();
					Toast.makeText(actInstance, "支付失败，请检查联网配置！", Toast.LENGTH_SHORT).show();
	                Log.i("", "apple-4-获取失败="+prices.get(paycode));
				}

			});
		} else {

			// Neither a touch outside nor back can close this dialog, so only the Handler callback
			// below dismisses it; it stays up until a message arrives.
			final LoadingProgressDialog dialog = new LoadingProgressDialog(actInstance);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
            Log.e("apple-4", "apple-执行4-dialog");

			// The name and price come from the two tables and the app and company names from type.
			// A paycode outside the tables passes null for the name and price.
			SolnebexInterface.orderView(actInstance, goodNames.get(paycode), prices.get(paycode), appname(type), company(type), "4000000000",
					new Handler(Looper.getMainLooper()) {
						@Override
						public void handleMessage(Message msg) {
							final int what = msg.what;

							actInstance.runOnUiThread(new Runnable() {
								@Override
								public void run() {

									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
									// A what of 0 counts as success; every other value counts as
									// failure.
									if (what == 0) {

										SDKControler.buySuccess();
										Log.i("", "apple-4获取成功="+prices.get(paycode));
									} else {

										SDKControler.buyFailed();
										Log.i("", "apple-4获取失败="+prices.get(paycode));
									}
								}

							});
						}
					}, 1, 1, 1, 0, 3, 1);
		}
	}

	/**
	 * Returns the same company string for types 1, 2 and 3, and an empty string for any other
	 * type.
	 */
	public static String company(int type) {
		String md = "";
		if (type == 1) {
			md = "示例工作室";
		} else if (type == 2) {
			md = "示例工作室";
		} else if (type == 3) {
			md = "示例工作室";
		}
		return md;
	}

	/**
	 * Returns the same app name for types 1, 2 and 3, and an empty string for any other type.
	 */
	public static String appname(int type) {
		String md = "";
		if (type == 1) {
			md= "飓风战魂之热血陀螺";
		} else if (type == 2) {
			md= "飓风战魂之热血陀螺";
		} else if (type == 3) {
			md= "飓风战魂之热血陀螺";
		}
		return md;
	}

	public static void CPAorder(final Activity activity,final String payCode, final int type) {

        Log.e("liny", "EgCPA CPAorder");

        // Converts the stored price to the yuan shown in the dialog. Integer division drops the
        // units digit, so 203 gives 20 × 0.1 = 2.0 and 2900 gives 29.0. A price of 1 is
        // special-cased to 0.1 because 1 / 10 would give 0.
        float mylocalprice = 0;
        // payCode must be a key of prices: unboxing a missing value here throws
        // NullPointerException before any dialog is built.
        if (prices.get(payCode) == 1) {
            mylocalprice = 0.1f;
        } else {
            mylocalprice = prices.get(payCode) / 10 * 0.1f;

        }

        final float finalMylocalprice = mylocalprice;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {

                    // An empty layout used only as the dialog's view; the title carries the whole
                    // message.
                    LinearLayout phone_LayoutAccount = new LinearLayout(activity);

                    LayoutParams mLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                    phone_LayoutAccount.setGravity(Gravity.CENTER_HORIZONTAL);
                    mLayoutParams.setMargins(10, 10, 10, 10);
                    phone_LayoutAccount.setLayoutParams(mLayoutParams);

                    Builder builder = new Builder(activity);

                            builder.setView(phone_LayoutAccount);
                            builder.setTitle(
                                    "尊敬的玩家，您即将购买" + goodNames.get(payCode) + "道具,资费" + finalMylocalprice + "元"
                            );
                            // The dialog cannot be cancelled, so the player must press a button,
                            // and each press runs either order or buyFailed.
                            builder.setCancelable(false);
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            order(activity, payCode,
                                                    type);
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            SDKControler.buyFailed();
                                        }
                                    });
                            builder.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        });

	}

	/**
	 * Does nothing when a connection exists; otherwise it shows a prompt that cannot be cancelled.
	 */
	public static void show_DialogCheckNet(final Context context) {
		if (!Manager.IsHaveInternet(context)) {

			// 弹出提示框，按取消退掉；
			Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("请联网:").setMessage("    为了更好的游戏体验，请联网!").setCancelable(false)
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Re-checks on tap. If the device came online meanwhile, the dialog
							// just closes. Otherwise it opens wireless settings and shows the
							// prompt again, so it keeps coming back until the device is online.
							if (!Manager.IsHaveInternet(context)) {
								context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

								show_DialogCheckNet(context);
							}
						}
					}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling leads to the exit confirmation instead of closing the
							// prompt.
							showExit(context);
						}
					}).show();

		}
	}

	private static void showExit(final Context context) {
		Builder builder = new Builder(context);
		builder.setMessage("您将退出游戏？");
		builder.setCancelable(false);
		builder.setPositiveButton("退出", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Exiting finishes the activity held in AppActivity.activity, not the context
				// passed in.
				AppActivity.activity.finish();
			}
		});
		builder.setNegativeButton("返回", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Going back re-runs the connectivity check, which shows nothing if the device is
				// online by now.
				show_DialogCheckNet(context);
			}
		});
		builder.show();
	}
}
