/*
 * Forwards game analytics events to UMGameAgent through static methods. init, onResume and onPause
 * pass a Context straight through, and the level, pay and player-level calls pass their arguments
 * unchanged. buy, use and bonus first turn an integer id into the item name or description string
 * that the agent receives.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

/**
 *
 * 游戏统计分析代码
 *
 */
public class UMGameAgentSDK {

    public static void init(Context context) {
        UMGameAgent.init(context);
    }

    public static void onResume(Context context) {
        UMGameAgent.onResume(context);
    }

    public static void onPause(Context context) {
        UMGameAgent.onPause(context);
    }

    /**
     *
     * 关卡统计
     *
     */

    //关卡开始
    public static void startLevel(String levelId) {
        UMGameAgent.startLevel(levelId);
    }

    //关卡失败
    public static void failLevel(String levelId) {
        UMGameAgent.failLevel(levelId);
    }

    //关卡完成
    public static void finishLevel(String levelId) {
        UMGameAgent.finishLevel(levelId);
    }

    /**
     *
     * 虚拟币购买
     *
     */

    //虚拟币购买
    public static void pay(double cash, String platform, int type, double amount, int currencyType) {
        UMGameAgent.pay(cash, platform, type, amount, currencyType);
    }

    //虚拟币购买
    public static void buy(int shopType, int shopId, int amount, double pirce) {

        // Shop ids 1 to 6 are sent as their decimal string with the caller's amount and price, and
        // each is logged at error level with the id as its tag. Any other id records item "0" with
        // amount 0 and price 0.
        switch (shopId) {
            case 1:
                UMGameAgent.buy("1", amount, pirce);
                Log.e("1", "迷你炸弹");
                break;
            case 2:
                UMGameAgent.buy("2", amount, pirce);
                Log.e("2", "幸运炸弹");
                break;
            case 3:
                UMGameAgent.buy("3", amount, pirce);
                Log.e("3", "五彩炸弹");
                break;
            case 4:
                UMGameAgent.buy("4", amount, pirce);
                Log.e("4", "交换水滴");
                break;
            case 5:
                UMGameAgent.buy("5", amount, pirce);
                Log.e("5", "流星雨");
                break;
            case 6:
                UMGameAgent.buy("6", amount, pirce);
                Log.e("6", "龙卷风");
                break;
            default:
                UMGameAgent.buy("0", 0, 0);
                Log.e("0", "0");
                break;
        }

    }

    //玩家等级记录
    public static void setPlayerLevel(int value) {
        UMGameAgent.setPlayerLevel(value);
    }

    /**
     *
     * 虚拟币消费
     *
     */

    public static void use(int itemType, int amount) {
        // itemType 1, 2 or 3 selects a fixed item name. Any other value leaves the name as "",
        // which is still sent.
        String itemTypeName = "";
        switch (itemType) {
            case 1:
                itemTypeName = "体力";
                break;
            case 2:
                itemTypeName = "金币";
                break;
            case 3:
                itemTypeName = "钻石";

                break;

            default:
                break;

        }

        // The third argument passed to UMGameAgent.use is always 0, whatever the caller supplies.
        UMGameAgent.use(itemTypeName, amount, 0);
    }

    public static void bonus(int bonusType) {
        // Each bonusType from 1 to 8 sends a fixed description text, and any other value sends a
        // fallback text. Every call uses the same trailing arguments 1, 0, 1.
        switch (bonusType) {
            case 1:
                UMGameAgent.bonus("签到1天奖励:5000金币", 1, 0, 1);

                break;
            case 2:
                UMGameAgent.bonus("签到2天奖励:1个爱心,1个迷你炸弹,1个五彩炸弹", 1, 0, 1);

                break;
            case 3:
                UMGameAgent.bonus("签到3天奖励:6000金币", 1, 0, 1);
                break;
            case 4:
                UMGameAgent.bonus("签到4天奖励:2个爱心,2个幸运炸弹,2个交换水滴", 1, 0, 1);
                break;
            case 5:
                UMGameAgent.bonus("签到5天奖励:8000金币", 1, 0, 1);
                break;
            case 6:
                UMGameAgent.bonus("签到6天奖励:3个爱心,3个流星雨,3个幸运炸弹", 1, 0, 1);
                break;
            case 7:
                UMGameAgent.bonus("签到7天奖励:10000金币", 1, 0, 1);
                break;
            case 8:
                UMGameAgent.bonus("签到7天奖励:10000金币,5个爱心,2个交换水滴,1个迷你炸弹,1个幸运炸弹,1个五彩炸弹", 1, 0, 1);
                break;
            default:
                UMGameAgent.bonus("签到天数有误", 1, 0, 1);
                break;
        }

    }

}
