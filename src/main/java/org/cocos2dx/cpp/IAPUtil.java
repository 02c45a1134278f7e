/*
 * Static helpers for the Android side of an in-app purchase flow. They keep two small app-private
 * text files (a user id and an appended log), answer device, SIM and network queries, read
 * manifest and package details, and hold fixed lookup tables keyed by a purchase id. The public
 * user-id and log methods pass through the private file helpers with a fixed file name and write
 * mode. Most queries take their context from IAPJni.getContext(), and a few use
 * IAPJni.getAppActivity(), so that context must exist before they run. Failures inside the device
 * and package queries are mostly caught and turned into a default such as "", 0, false or null.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

/**
 *
 * 工具类
 *
 */
public class IAPUtil {

    /**
     * Name of the app-private file that getUserId reads and writeUserId overwrites.
     */
    private static final String uIdFile = "userId.txt";
    /**
     * Name of the app-private log file: writeUserLog appends to it, clearUserLog truncates it and
     * readUserLog returns it line by line.
     */
    private static final String CannonDefenderLog = "CannonDefenderLog.txt";


    /*********************************************文件读写相关操作***********************************************************/

    private static void writeDataToFile(Context context, String fileName, String writeStr, int writeFlag){
        // writeFlag picks the mode: Context.MODE_PRIVATE replaces the whole file and
        // Context.MODE_APPEND adds to its end. The try-with-resources closes the stream even when
        // the write fails, and any failure is only printed.
        try (FileOutputStream fout = context.openFileOutput(fileName, writeFlag)) {
            // String.getBytes() with no argument encodes with the platform default charset.
            byte [] bytes = writeStr.getBytes();
            fout.write(bytes);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file into a buffer sized by available() with a single read() and decodes the bytes
     * as UTF-8. It returns its initial "" when the file does not exist or reading fails.
     */
    private static String readDataFromFile(Context context, String fileName){
        String res="";
        try (FileInputStream fin =context.openFileInput(fileName)){
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Reads the file with readLine and rebuilds it with "\n" after every line, so a file holding
     * "a\r\nb\r\n" comes back as "a\nb\n". An empty or missing file gives "".
     */
    private static String readAllDataFromFile(Context context, String fileName) {
        String ret = "";
        try (InputStream inputStream = context.openFileInput(fileName)) {
            if (inputStream != null) {
                InputStreamReader inputreader = new InputStreamReader(inputStream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line ;
                while (( line = buffreader.readLine()) != null) {
                    ret += line + "\n";
                }
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**************************************************************************************************/

    public static int getDateTime() {
        int date=0;
        // Only the "ss" pattern is formatted, so the result is the seconds field of the current
        // time, 0 to 59; at 10:15:07 it returns 7.
        SimpleDateFormat formatter = new SimpleDateFormat("ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        date=Integer.valueOf(str);
        // Every call also logs the value at error level under the tag "date".
        Log.e("date",String.valueOf(date));
        return date;
    }

    /**
     *  获取用户Id
     */
    public static String getUserId(Context cxt){
        // Returns "" when writeUserId has never run, because a missing file makes readDataFromFile
        // return its initial empty string.
        return readDataFromFile(cxt, uIdFile);
    }

    /**
     *  更新用户Id
     */
    public static void writeUserId(Context cxt, String uid){
        // MODE_PRIVATE overwrites the file, so only the latest id is kept.
        writeDataToFile(cxt, uIdFile, uid, Context.MODE_PRIVATE);
    }

    /**
     *  更新用户日志
     */
    public static void writeUserLog(String log){
        // Each call appends one entry ending in "\r\n". The context comes from IAPJni.getContext()
        // rather than from a parameter.
        writeDataToFile(IAPJni.getContext(), CannonDefenderLog, log + "\r\n", Context.MODE_APPEND);
    }

    /**
     *  清空用户日志
     */
    public static void clearUserLog() {
        // Writing an empty string in MODE_PRIVATE truncates the log to zero length instead of
        // deleting the file.
        writeDataToFile(IAPJni.getContext(), CannonDefenderLog, "", Context.MODE_PRIVATE);
    }

    /**
     *  返回日志
     */
    public static String readUserLog(){
        // Entries come back separated by "\n" rather than the "\r\n" they were written with,
        // because readAllDataFromFile rebuilds lines with readLine; writing "a" then "b" reads
        // back as "a\nb\n".
        return readAllDataFromFile(IAPJni.getContext(), CannonDefenderLog);
    }

    /*---------------------------------------------------------------------*/

    public static String getMD5(String val) {
        // Hashes the UTF-8 bytes of val with MD5. If the MD5 algorithm is unavailable, the process
        // ends through System.exit(-1).
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(val.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The 16-byte digest is turned into 32 lowercase hex characters, and each byte is padded
        // to two digits: byte 0x0A gives "0a" and byte 0xAB gives "ab".
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        // Keeps only hex characters 8 through 23, which are the middle 16 digits covering digest
        // bytes 4 to 11, and then upper-cases them.
        return md5StrBuff.substring(8, 24).toString().toUpperCase();
    }

    /**
     * Returns the SIM subscriber ID only when isCanUseSim reports a ready SIM. Otherwise, or when
     * the telephony query throws, it returns "".
     */
    public static String getIMSI() {
        String IMSI = "";
        if (!isCanUseSim()) {
            IMSI = "";
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) IAPJni
                        .getContext().getSystemService(Context.TELEPHONY_SERVICE);
                IMSI = telephonyManager.getSubscriberId();

            } catch (Exception e) {

            }
        }
        return IMSI;
    }

    /**
     * Returns the telephony device ID, or "" if the query throws. Unlike getIMSI, it does not
     * check the SIM state first.
     */
    public static String getIMEI() {
        String IMEI = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) IAPJni
                    .getContext().getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = telephonyManager.getDeviceId();
        } catch (Exception e) {

        }

        return IMEI;
    }

    /**
     * Maps the first five digits of the subscriber ID to a small code. 46000, 46002, 46007 and
     * 46020 give 5; 46001 and 46006 give 6; 46003 and 46005 give 7. Any other prefix, or no usable
     * SIM, keeps the default 1.
     */
    public static int getProvidersID() {
        int ProvidersID = 1;
        if (getIMSI().length() > 0) {
            // The five-digit prefix is parsed as an int, so an ID starting "46001" gives 46001 and
            // selects 6. getIMSI is called a second time here, which repeats the SIM and telephony
            // query.
            int mccMnc = Integer.parseInt(getIMSI().substring(0, 5));
            switch (mccMnc) {
                case 46000:
                case 46002:
                case 46007:
                case 46020:
                    ProvidersID = 5;
                    break;
                case 46001:
                case 46006:
                    ProvidersID = 6;
                    break;
                case 46003:
                case 46005:
                    ProvidersID = 7;
                    break;
                default:
                    break;
            }

        }

        return ProvidersID;
    }

    /**
     * Returns true as soon as any network known to ConnectivityManager reports CONNECTED, whether
     * or not it is the active one. It returns false when none does or when anything throws.
     */
    public static boolean isNetworkAvailable() {
        boolean bReturn = false;
        try {

            ConnectivityManager connectivity = (ConnectivityManager) IAPJni
                    .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {

                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }

            }

        } catch (Exception e) {
        }

        return bReturn;
    }

    /**
     * Checks only the active network: true when one exists and its type is TYPE_WIFI. A null
     * active network or any exception gives false.
     */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetInfo != null
                    && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Only SIM_STATE_READY counts, and every other SIM state gives false. getIMSI and
     * getProvidersName use this as their gate, and getProvidersID depends on it through getIMSI.
     */
    public static boolean isCanUseSim() {
        boolean canuse = false;
        try {
            TelephonyManager mgr = (TelephonyManager) IAPJni.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            int simstate = mgr.getSimState();
            if (TelephonyManager.SIM_STATE_READY == simstate) {
                canuse = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canuse;
    }

    /**
     * Display name for a purchase id. Ids 1 to 21 share their numbering with getPayMoney and
     * getPayCode, so adding an item means adding the same id to all three. Any other id gives "".
     */
    public static String getPayName(int payId) {
        String payName = "";

        switch (payId) {
            case 1:
                payName = "新手礼包";

                break;
            case 2:
                payName = "1万金币";

                break;
            case 3:
                payName = "25万金币";

                break;
            case 4:
                payName = "50钻石";

                break;
            case 5:
                payName = "200钻石";

                break;
            case 6:
                payName = "800钻石";

                break;
            case 7:
                payName = "体力+1";

                break;
            case 8:
                payName = "体力+10";

                break;
            case 9:
                payName = "体力+25";

                break;
            case 10:
                payName = "必杀";

                break;
            case 11:
                payName = "立即复活";

                break;
            case 12:
                payName = "立即解锁";

                break;
            case 13:
                payName = "一键满级";

                break;
            case 14:
                payName = "聚合体进阶";

                break;
            case 15:
                payName = "陀螺礼包";

                break;
            case 16:
                payName = "伙伴礼包";

                break;
            case 17:
                payName = "限时大礼包";

                break;
            case 18:
                payName = "超值大礼包";

                break;
            case 19:
                payName = "闯关大礼包";

                break;
            case 20:
                payName = "通关大礼包";

                break;
            case 21:
                payName = "豪华大礼包";

                break;
            default:
                break;

        }

        return payName;
    }

    /**
     * Price for the same payId numbering as getPayName, returned as a double; id 5 gives 6 and id
     * 1 gives 0.01. Unknown ids give 0.
     */
    public static double getPayMoney(int payId) {
        double payMoney = 0;

        switch (payId) {
            case 1:
                payMoney = 0.01;
                break;
            case 2:
                payMoney = 2;
                break;
            case 3:
                payMoney = 20;
                break;
            case 4:
                payMoney = 2;
                break;
            case 5:
                payMoney = 6;
                break;
            case 6:
                payMoney = 20;
                break;
            case 7:
                payMoney = 2;
                break;
            case 8:
                payMoney = 10;
                break;
            case 9:
                payMoney = 20;
                break;
            case 10:
                payMoney = 10;
                break;
            case 11:
                payMoney = 2;
                break;
            case 12:
                payMoney = 10;
                break;
            case 13:
                payMoney = 8;
                break;
            case 14:
                payMoney = 10;
                break;
            case 15:
                payMoney = 20;
                break;
            case 16:
                payMoney = 20;
                break;
            case 17:
                payMoney = 8;
                break;
            case 18:
                payMoney = 12;
                break;
            case 19:
                payMoney = 15;
                break;
            case 20:
                payMoney = 18;
                break;
            case 21:
                payMoney = 29;
                break;
            default:
                break;

        }

        return payMoney;

    }

    /**
     * Code for a payId, which is the id zero-padded to three digits: 7 gives "007" and 21 gives
     * "021". Unknown ids give "".
     */
    public static String getPayCode(int payId) {
        String payCode = "";

        switch (payId) {
            case 1:
                payCode = "001";
                break;
            case 2:
                payCode = "002";
                break;
            case 3:
                payCode = "003";
                break;
            case 4:
                payCode = "004";
                break;
            case 5:
                payCode = "005";
                break;
            case 6:
                payCode = "006";
                break;
            case 7:
                payCode = "007";
                break;
            case 8:
                payCode = "008";
                break;
            case 9:
                payCode = "009";
                break;
            case 10:
                payCode = "010";
                break;
            case 11:
                payCode = "011";
                break;
            case 12:
                payCode = "012";
                break;
            case 13:
                payCode = "013";
                break;
            case 14:
                payCode = "014";
                break;
            case 15:
                payCode = "015";
                break;
            case 16:
                payCode = "016";
                break;
            case 17:
                payCode = "017";
                break;
            case 18:
                payCode = "018";
                break;
            case 19:
                payCode = "019";
                break;
            case 20:
                payCode = "020";
                break;
            case 21:
                payCode = "021";
                break;
            default:
                break;
        }

        return payCode;
    }

    public static float getShopPrice(int shopId) {
        float shopPrice = 0f;


        return shopPrice;
    }

    /**
     * The id arrives as a string and is parsed with Integer.parseInt, so a non-numeric shopId
     * throws NumberFormatException instead of returning "". The table follows getPayName's ids 1
     * to 21, with different text for id 12.
     */
    public static String getShopName(String shopId) {
        String shopName = "";
        switch (Integer.parseInt(shopId)) {
            case 1:
                shopName = "新手礼包";
                break;
            case 2:
                shopName = "1万金币";
                break;
            case 3:
                shopName = "25万金币";
                break;
            case 4:
                shopName = "50钻石";
                break;
            case 5:
                shopName = "200钻石";
                break;
            case 6:
                shopName = "800钻石";
                break;
            case 7:
                shopName = "体力+1";
                break;
            case 8:
                shopName = "体力+10";
                break;
            case 9:
                shopName = "体力+25";
                break;
            case 10:
                shopName = "必杀";
                break;
            case 11:
                shopName = "立即复活";
                break;
            case 12:
                shopName = "强制解锁";
                break;
            case 13:
                shopName = "一键满级";
                break;
            case 14:
                shopName = "聚合体进阶";
                break;
            case 15:
                shopName = "陀螺礼包";
                break;
            case 16:
                shopName = "伙伴礼包";
                break;
            case 17:
                shopName = "限时大礼包";
                break;
            case 18:
                shopName = "超值大礼包";
                break;
            case 19:
                shopName = "闯关大礼包";
                break;
            case 20:
                shopName = "通关大礼包";
                break;
            case 21:
                shopName = "豪华大礼包";
                break;
            default:
                break;
        }
        return shopName;

    }

    public static int getPropsPrice(int propsId) {
        int propsPrice = 0;

        return propsPrice;
    }

    /**
     * Reads a string entry from the application's manifest meta-data through
     * IAPJni.getAppActivity(). Without a meta-data bundle, the exception is swallowed and "" is
     * returned; a missing key gives Bundle.getString's null.
     */
    public static String getMetaValue(String key) {

        Context ctx = IAPJni.getAppActivity();
        String appInfo = "";
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
                    IAPJni.getAppActivity().getPackageName(),
                    PackageManager.GET_META_DATA);
            appInfo = ai.metaData.getString(key);
        } catch (Exception e) {
        }
        return appInfo;
    }

    /**
     * Reads the integer meta-data entry "channelId" and returns it as text, so a stored 1001 gives
     * "1001". Bundle.getInt yields 0 for a missing key, and 0 is replaced by 9999999, so the
     * result is "9999999" both in that case and when the lookup throws.
     */
    public static String getChannel() {
        String webId = "9999999";

        try {
            ApplicationInfo appInfo = IAPJni.getContext().getPackageManager()
                    .getApplicationInfo(IAPJni.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);

            int channelId = appInfo.metaData.getInt("channelId");
            if (channelId == 0)
                channelId = 9999999;

            webId = Integer.toString(channelId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return webId;
    }

    /**
     * Returns the package's versionName, or the literal "unknow" when the package cannot be found.
     */
    public static String getVersion() {
        String currentVersion = "";
        PackageManager pack = IAPJni.getContext().getPackageManager();
        try {
            PackageInfo pinfo = pack.getPackageInfo(IAPJni.getContext()
                    .getPackageName(), 0);
            currentVersion = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            currentVersion = "unknow";
        }

        return currentVersion;

    }

    public static String getVersionName() {
        String result = "";
        return result;

    }

    /**
     * Returns the package's integer versionCode, or 0 when the package lookup fails.
     */
    public static int getVersionCode() {
        int result = 0;
        try {
            PackageInfo pi = IAPJni.getContext().getPackageManager()
                    .getPackageInfo(IAPJni.getContext().getPackageName(), 0);
            result = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the same subscriber ID string as getIMSI, through the same SIM gate and query. The
     * only difference is that exceptions here are printed.
     */
    public static String getProvidersName() {
        String IMSI = "";
        if (!isCanUseSim()) {
            IMSI = "";
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) IAPJni
                        .getContext().getSystemService(Context.TELEPHONY_SERVICE);
                IMSI = telephonyManager.getSubscriberId();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return IMSI;
    }

    /**
     * Looks up the application's label through IAPJni.getAppActivity() and casts that label to
     * String.
     */
    public static String getApplicationName() {
        PackageManager packageManager =null;
        ApplicationInfo applicationInfo =null;
        try{
            packageManager = IAPJni.getAppActivity().getApplicationContext().getPackageManager();
            applicationInfo = packageManager.
                    getApplicationInfo(IAPJni.getAppActivity().getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e){ }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    public static void DeleteFolder(String sPath) {
    }

    /**
     * Returns the MAC address that WifiManager reports for the current connection, or null when
     * the lookup throws.
     */
    public static String getLocalMacAddress() {
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) IAPJni.getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
        } catch (Exception e) {

        }
        return mac;

    }

    /**
     * Returns the Android release string from Build.VERSION.RELEASE, or "" if reading it throws.
     */
    public static String getOsVersion() {
        String osVersion = "";
        try {
            osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {

        }
        return osVersion;
    }

    /**
     * Parses a "yyyy-MM-dd" string in the default time zone and returns epoch milliseconds at the
     * start of that day. If parsing fails, the prefilled new Date() remains, so the current time
     * is returned instead.
     */
    public static long getStringToDate(String dateString) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sf.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

}
