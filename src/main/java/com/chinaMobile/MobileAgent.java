/*
 * Serves as a static front for an Android usage-statistics agent: every method here forwards its
 * arguments by reflection to a same-named static method of com.chinaMobile.MobileAgent_, which
 * does the actual work. Each call resolves that class with Class.forName, looks up the method by
 * its exact parameter types, invokes it with the Class object as receiver, and casts any return
 * value back to the declared type. Nothing is cached between calls, and no forwarding method reads
 * the static fields; those fields hold constants, defaults and monitors. Exceptions thrown inside
 * a target arrive wrapped in InvocationTargetException and leave through each method's throws
 * Exception clause.
 */
package com.chinaMobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Apart from one instance field, all members are static, so callers reach its behaviour through
 * plain static calls.
 */
public class MobileAgent {

    /**
     * Two-character separator; protected static final makes it readable from subclasses and from
     * other classes in com.chinaMobile, which includes MobileAgent_.
     */
    protected static final String SPLITE_CHAR = "@@";

    // 日志标签
    private static final String TAG = "MobileAgent";
    /**
     * Derived log tags built from TAG: with TAG as "MobileAgent", these evaluate to
     * "MobileAgentAPI" and "MobileAgentRun". Both are constant expressions, so they are fixed at
     * compile time.
     */
    private static final String TAGAPI = TAG + "API";
    private static final String TAGRUN = TAG + "Run";

    // Sdk版本
    public static final String SDK_VERSION = "3.2.1.5";

    /**
     * Shared suffix for the five file names below. It is not final, so those names are not
     * compile-time constants; they are computed once, during class initialization, from its value
     * at that moment. It must stay declared above them, because a static initializer that names a
     * later static field by its simple name is an illegal forward reference and does not compile.
     */
    private static String PREFIX_LX_D = "jfd";
    /**
     * Values for the status parameter of listenUser, as its Javadoc asks. Being compile-time
     * constants, their text is copied into calling code at compile time, so changing one means
     * recompiling every caller.
     */
    public static final String USER_STATUS_REGIST = "regist";
    public static final String USER_STATUS_START = "start";
    public static final String USER_STATUS_LOGIN = "login";
    public static final String USER_STATUS_CUSTOM = "custom";
    public static final String USER_STATUS_ACTIVATE = "activate";

    // 是否开启日志
    public static boolean isDebug = true;
    private static int isAllow = 2;
    /**
     * Initial switch values held in private mutable statics, so only code inside this class can
     * change them.
     */
    private static boolean autoListenCrash = true;
    private static boolean UpdateOnlyWifi = false;
    private static boolean beginning = true;


    /**
     * Starts at 1, the same value as KV_UPTYPE_IMMEDIATE declared below; updateDelay starts at 0.
     */
    private static int uploadType = 1;
    private static int updateDelay = 0;

    // 时长的日志文件名
    private static final String FILE_ACTION_LOG = "act" + PREFIX_LX_D;
    /**
     * Worked derivation: "evn" + "jfd" yields "evnjfd". Each of the five names is its own
     * three-letter prefix followed by the shared suffix, so the names stay distinct only while the
     * prefixes differ.
     */
    private static final String FILE_EVENT_LOG =  "evn" + PREFIX_LX_D;
    private static final String FILE_EVENTSP_LOG = "esp" + PREFIX_LX_D;
    private static final String FILE_ERR_LOG = "err" + PREFIX_LX_D;
    private static final String FILE_SYS_LOG = "sys" + PREFIX_LX_D;

    // Share键名
    private static final String KEY_SHARE_IS_FIRST = "is_first_run";
    /**
     * Preference key literals. Renaming one points code that uses the constant at a different
     * stored entry, and any value saved under the old key is left behind.
     */
    private static final String KEY_SHARE_MONTH_SYS = "sysmonth";
    private static final String KEY_SHARE_DAY_SYS = "sysday";
    private static final String KEY_SHARE_MONTH_ACTION = "actionmonth";
    private static final String KEY_SHARE_DAY_ACTION = "actionday";
    private static final String KEY_SHARE_MONTH_EVENT = "eventmonth";
    private static final String KEY_SHARE_DAY_EVENT = "eventday";
    private static final String KEY_SHARE_UPDATEDELAY = "updatedelay";


    private static final String KEY_SHARE_UPLOADLIST = "uploadList";
    /**
     * The stored key text is "send_policy", although the constant is named after upload type, so
     * search stored data by the literal rather than by the constant name.
     */
    private static final String KEY_SHARE_UPLOADTYPE = "send_policy";

    private static final String KEY_SHARE_UPLOADPOPINDEX = "uploadpopindex";
    private static final String KEY_SHARE_UPLOADPOPCOUNT = "uploadcount";
    private static final String KEY_SHARE_UPDATEONLYONWIFI = "updateonlyonwifi";

    private static final String KEY_SHARE_MD5 = "md5";

    // 有奖事件
    private static final String KEY_SHARE_EVENTLOGS = "eventlogs";
    /**
     * The string ends with a trailing space, and that space is part of the value and of any text
     * built from it.
     */
    private static final String EVENTID_LXAPKMD5 = "#apk_security_check ";
    private static final boolean IS_LXAPKMD5 = true;

    private static String lastActivity = "";
    private static long lastTime = 0;
    private static String sid = "";

    /**
     * Codes 1 through 5, all distinct, so a switch over them cannot have two cases with the same
     * label.
     */
    private static final int TYPE_SYSLOG = 1;
    private static final int TYPE_EVENTLOG = 2;
    private static final int TYPE_ACTLOG = 3;
    private static final int TYPE_ERRLOG = 4;
    private static final int TYPE_EVENTSPLOG = 5;

    /**
     * Upload type codes 1 to 3; the default uploadType above equals KV_UPTYPE_IMMEDIATE.
     */
    private static final int KV_UPTYPE_IMMEDIATE = 1;
    private static final int KV_UPTYPE_BEGIN = 2;
    private static final int KV_UPTYPE_ONCE = 3;

    private static final int MAXTASK = 30000;
    private static final int MAXSIZE = 10000;
    private static final int MAX_LENGTH = 2000;


    private static final int TIME_SLEEP = 0;
    private static final int TIMEOUT = 30000;
    private static final int CODE_SUCCESS = 1; //	  成功
    private static final int CODE_NETFAILURE = 2; //	  网络异常
    private static final int CODE_IOFAILURE = 3; // 数据IO异常

    /**
     * This is the only instance field. Every method is static, so the field can be read only
     * through a MobileAgent instance, never from the static code shown.
     */
    TelephonyManager Tel;


    /**
     * Private static monitor objects. Only code in this class can synchronize on them, and they
     * are separate from the MobileAgent.class monitor that the synchronized uploadList method
     * takes.
     */
    private static Object lockList = new Object();
    private static Object lockEven = new Object();
    private static Object lockEvenSp = new Object();

    private static boolean isInit = false; // 标记是否初始化
    private static boolean isInitJoin = false; // 标记是否初始化了

/*----------------------------------------------------------------------------------------------*

    *                               以下是加固关键方法*
 *----------------------------------------------------------------------------------------------*/

    protected static void pageAct(Context context, boolean isResume) throws Exception
    {
        // Forwards the resume or pause flag. The primitive isResume is boxed to Boolean by
        // invoke's varargs and unboxed again to match the boolean.class parameter type used in the
        // lookup.
        Class myClass = null;
        try
        {
            // The one-argument Class.forName also initializes MobileAgent_ when it is first
            // loaded, so the first forwarded call of any method runs its static initializers;
            // later calls find the class already loaded.
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Method md = null;
        try
        {
            // getDeclaredMethod matches the name and the exact parameter list, so the target must
            // declare (Context, boolean) with a primitive boolean. It also finds non-public
            // methods, and because both classes share a package, invoke can reach a
            // package-private or protected target, though not a private one.
            md = myClass.getDeclaredMethod("pageAct", new Class<?>[] { Context.class, boolean.class });
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(md==null)
            {
                Log.e("sec","pageAct is null");
            }
            // For a static target, Method.invoke ignores its first argument, which is why passing
            // the Class object as receiver works; a non-static target would raise
            // IllegalArgumentException instead. An exception thrown by the target itself comes out
            // as InvocationTargetException, which is not caught here and propagates to the caller.
            md.invoke(myClass, context, isResume);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    //================API START======================
    // 页面跳转 api
    /**
     * 启动activity计数
     * <p/>
     * <br/>
     *
     * 在每个所要统计的Activity中加入on(On)Resume()方法中，
     * 如果整个应用中只有一个单Activity，则此方法可忽略不用实现。<br/>
     * 此方法的调用将有助于统计用户（同一用户或不同用户）一次启动到关闭应用的活跃页面及时长。
     * @param context
     * 应用的上下文
     */
    public static void onResume(Context context) throws Exception
    {
        // Same lookup-and-invoke sequence as pageAct, here with only a Context. Its Javadoc places
        // it in each tracked Activity's onResume, paired with onPause below, to measure active
        // pages and time spent.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("onResume", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(md==null)
            {
                Log.e("sec","onResume is null");
            }
            // The Context is passed through unchanged; this method adds no checks of its own
            // before MobileAgent_ receives it.
            md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 结束activity计数
     * <p/>
     * <br/>
     *
     * 在每个所要统计的Activity中加入on(On)Pause()方法中，如果整个应用中只有一个单Activity，
     * 则此方法可忽略不用实现。<br/>
     * 此方法的调用将有助于统计用户（同一用户或不同用户）一次启动到关闭应用的活跃页面及时长。
     * @param context
     * 应用的上下文
     */
    public static void onPause(Context context) throws Exception
    {
        // Mirror of onResume that calls the onPause target. The Javadoc pairs the two so the time
        // between them can be counted for each Activity.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("onPause", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(md==null)
            {
                Log.e("sec","onPause is null");
            }
            md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    // 计数自定义事件

    /**
     * 记录自定义事件
     * @param context
     * @param eventId
     * 由application定义并传入
     */
    public static void onEvent(Context context, String eventId) throws Exception
    {
        // Forwards an event id. A three-argument overload follows, and the Class array given to
        // getDeclaredMethod is what picks which overload of MobileAgent_ runs.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Method md = null;
        try
        {
            // The parameter types are fixed here, not taken from the arguments, so even a null
            // eventId reaches the (Context, String) overload.
            md = myClass.getDeclaredMethod("onEvent", new Class<?>[]{Context.class, String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(md==null)
            {
                Log.e("sec","onEvent is null");
            }
            md.invoke(myClass, context, eventId);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 记录带标签的自定义事件
     * @param context
     * @param eventId
     * @param label
     */
    public static void onEvent(Context context, String eventId, String label) throws Exception
    {
        // Labelled variant: the extra String.class in the lookup selects the three-argument
        // onEvent of MobileAgent_.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("onEvent", new Class<?>[]{Context.class, String.class, String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(md==null)
            {
                Log.e("sec","onEvent is null");
            }
            // Arguments go in declaration order. eventId and label are both Strings, so a swapped
            // pair would pass invoke's type check unnoticed.
            md.invoke(myClass, context, eventId,label);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Has the same (Context, String, String) shape as the labelled onEvent but is protected and
     * reaches a separately named target, onEventP.
     */
    protected static void onEventP(Context context, String eventId, String label) throws Exception
    {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("onEventP", new Class<?>[]{Context.class, String.class, String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","onEventP is null");
            }
            md.invoke(myClass, context, eventId, label);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Its signature is identical to onEventP's, so only the method-name string tells the two
     * targets apart; a misspelled name shows up as a printed NoSuchMethodException.
     */
    protected static void onEventSpP(Context context, String eventId, String label) throws Exception
    {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("onEventSpP", new Class<?>[]{Context.class, String.class, String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","onEventSpP is null");
            }
            md.invoke(myClass, context, eventId, label);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 实时事件 onEvent
     * @param context
     * @param eventId
     * @param data
     */
    public static void onEventRT(Context context, String eventId, String data) throws Exception
    {
        // Real-time event forwarding. The third argument is named data but travels in the same
        // String slot as label in onEvent, so its meaning is decided by the target.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("onEventRT", new Class<?>[]{Context.class, String.class, String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(md==null)
            {
                Log.e("sec","onEventRT is null");
            }
            md.invoke(myClass, context, eventId, data);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 用户身份
     *
     * @param context
     * @param userId
     * @param status
     *            使用提供常量：USER_STATUS_REGIST、USER_STATUS_START、USER_STATUS_LOGIN等
     */
    public static void listenUser(Context context, String userId, String status) throws Exception
    {
        // Forwards a user id and status. Any String reaches the target unchecked, including one
        // outside the USER_STATUS_ constants the Javadoc asks for.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("listenUser", new Class<?>[]{Context.class, String.class, String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(md==null)
            {
                Log.e("sec","listenUser is null");
            }
            md.invoke(myClass, context, userId, status);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 接入统计，传入应用ID和渠道
     */
    public static void joinDu(Context context, String appid, String source) throws Exception
    {
        // Forwards the app id and channel. Nothing in this class records whether it has run, so
        // any rule about calling it before other methods must be kept by callers or by
        // MobileAgent_.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("joinDu", new Class<?>[]{Context.class, String.class, String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(md==null)
            {
                Log.e("sec","joinDu is null");
            }
            md.invoke(myClass, context, appid, source);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 捕捉异常
     *
     * @param context
     */
    public static void listenCrash(Context context) throws Exception
    {
        // Forwards a crash-capture request for the given Context. Like the other void forwarders,
        // it reports lookup problems only by printing stack traces.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("listenCrash", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(md==null)
            {
                Log.e("sec","listenCrash is null");
            }
            md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 自动监控未捕获异常
     * @param autolisten
     */
    public static void setAutoListenCrash(Boolean autolisten) throws Exception
    {

        // Takes a Boolean object, not a primitive. The lookup uses Boolean.class, so the target
        // must declare the wrapper type; a null argument is passed through to it as null.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("setAutoListenCrash", new Class<?>[]{Boolean.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(md==null)
            {
                Log.e("sec","setAutoListenCrash is null");
            }
            md.invoke(myClass, autolisten);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever SharedPreferences the target produces. If invoke is refused for an access
     * or argument reason, the catch leaves result null and null is returned.
     */
    protected static SharedPreferences getEventSharedPreferences(Context context) throws Exception
    {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("getEventSharedPreferences", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","getEventSharedPreferences is null");
            }
            // Unlike the void forwarders, the value from invoke is kept so it can be cast and
            // returned.
            result = md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        // The cast checks the runtime type, so a target returning some other type would throw
        // ClassCastException here.
        return (SharedPreferences)result;
    }

    /**
     * Same pattern as getEventSharedPreferences, aimed at getEventSpSharedPreferences, with the
     * same null result when invoke is refused.
     */
    protected static SharedPreferences getEventSpSharedPreferences(Context context) throws Exception
    {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("getEventSpSharedPreferences", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","getEventSpSharedPreferences is null");
            }
            result = md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return (SharedPreferences)result;
    }

    /**
     * Forwards to getUploadListSharePreferences. The lookup is by string, so the spelling "Share",
     * not "Shared", must match the target exactly.
     */
    protected static SharedPreferences getUploadListSharePreferences(Context context) throws Exception
    {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("getUploadListSharePreferences", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","getUploadListSharePreferences is null");
            }
            result = md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return (SharedPreferences)result;
    }




    // 创建消息
    protected static JSONObject createMessage(Context context) throws Exception {

        // Has the target build a message and returns it as a JSONObject. This method makes no
        // copy, so the caller holds the same object the target returned.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("createMessage", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","createMessage is null");
            }
            result = md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return (JSONObject)result;
    }

    // 创建活跃日志消息(push)
    protected static boolean sendActionMessage(Context context, String jsonActionLog) throws Exception {

        // Returns the target's boolean outcome: invoke boxes it as a Boolean, and the cast unboxes
        // it for the primitive return type.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("sendActionMessage", new Class<?>[]{Context.class,String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","sendActionMessage is null");
            }
            result = md.invoke(myClass, context,jsonActionLog);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return (Boolean)result;
    }

    // 创建事件日志消息(push)
    protected static boolean sendEventMessage(Context context, String jsonEventLog, String pa) throws Exception {

        // Same as sendActionMessage with one more String, pa, passed third, so the target must
        // declare (Context, String, String).
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("sendEventMessage", new Class<?>[]{Context.class,String.class,String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","sendEventMessage is null");
            }
            result = md.invoke(myClass, context,jsonEventLog,pa);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return (Boolean)result;
    }

    // 创建事件日志消息(push)
    protected static boolean sendEventSpMessage(Context context, String jsonEventLog, String pa) throws Exception {

        // Parallel to sendEventMessage, with the same argument order and result handling; only the
        // target name, sendEventSpMessage, differs.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("sendEventSpMessage", new Class<?>[]{Context.class,String.class,String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","sendEventSpMessage is null");
            }
            result = md.invoke(myClass, context,jsonEventLog,pa);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return (Boolean)result;
    }


    // 创建系统日志消息（push)
    protected static boolean sendSystemMessage(Context context, String jsonSysLog) throws Exception {

        // Forwards a system log string and returns the target's boolean, unboxed the same way as
        // sendActionMessage.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("sendSystemMessage", new Class<?>[]{Context.class,String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","sendSystemMessage is null");
            }
            result = md.invoke(myClass, context,jsonSysLog);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return (Boolean)result;
    }

    /**
     * Void forwarder that takes only the Context, so it passes no log text of its own, unlike
     * sendSystemMessage.
     */
    protected static void pushSysLog(Context context) throws Exception {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("pushSysLog", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","pushSysLog is null");
            }
            md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }
    // 创建错误日志消息（push)
    protected static boolean sendErrorMessage(Context context, String jsonSysLog) throws Exception {

        // Forwards an error log string to sendErrorMessage. The parameter keeps the name
        // jsonSysLog, but its value goes only to this error target.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("sendErrorMessage", new Class<?>[]{Context.class,String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","sendErrorMessage is null");
            }
            result = md.invoke(myClass, context,jsonSysLog);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return (Boolean)result;
    }

    // feedback
    protected static void sendFeedbackMessage(Context context, String contact, String customInfo,
                                     String feedback) throws Exception {

        // Forwards three feedback strings in the order contact, customInfo, feedback. All three
        // are Strings, so this order alone ties each value to the right target parameter.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("sendFeedbackMessage", new Class<?>[]{Context.class,String.class,String.class,String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","sendFeedbackMessage is null");
            }
            md.invoke(myClass, context,contact,customInfo,feedback);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a parameter sync for the Context. It returns nothing, so the caller learns of
     * failures only through exceptions that propagate from the target.
     */
    protected static void syncParams(Context context) throws Exception {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("syncParams", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","syncParams is null");
            }
            md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Forwards useDefault through a primitive boolean signature, boxed and matched the same way as
     * pageAct's isResume.
     */
    protected static void strategy(Context context, boolean useDefault) throws Exception {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("strategy", new Class<?>[]{Context.class,boolean.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","strategy is null");
            }
            md.invoke(myClass, context,useDefault);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Static synchronized, so it holds the MobileAgent.class monitor for the whole reflective
     * call, target work included. Two threads calling uploadList through here run one after the
     * other; the other methods of this class do not take that lock.
     */
    synchronized static void uploadList(Context context) throws Exception {
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("uploadList", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","uploadList is null");
            }
            md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Public forwarder taking only a Context, so app code can call it directly, unlike the
     * protected send and record methods.
     */
    public static void openFeedbackDialog(Context context) throws Exception {
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("openFeedbackDialog", new Class<?>[]{Context.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","openFeedbackDialog is null");
            }
            md.invoke(myClass, context);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * type is boxed to Integer for invoke and matched against int.class; the Boolean that comes
     * back is unboxed for the primitive return.
     */
    protected static boolean isOnce(Context context, int type) throws Exception {
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("isOnce", new Class<?>[]{Context.class,int.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","isOnce is null");
            }
            // Any int value passes through; this method applies no range check, whatever codes the
            // target expects.
            result = md.invoke(myClass, context,type);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return (Boolean)result;
    }

    /**
     * Forwards the same (Context, int) pair as isOnce, but to recordDate, and returns nothing.
     */
    protected static void recordDate(Context context,int type) throws Exception {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("recordDate", new Class<?>[]{Context.class,int.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","recordDate is null");
            }
            md.invoke(myClass, context,type);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Forwards an event id to recordEvent; isRecordEvent below takes the same arguments and
     * returns a boolean instead.
     */
    protected static void recordEvent(Context context, String eventId) throws Exception {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("recordEvent", new Class<?>[]{Context.class,String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","recordEvent is null");
            }
            md.invoke(myClass, context,eventId);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the target's boolean for the given event id, unboxed from the Boolean that invoke
     * yields.
     */
    protected static boolean isRecordEvent(Context context, String eventId) throws Exception {

        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("isRecordEvent", new Class<?>[]{Context.class,String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        Object result = null;
        try
        {
            if(md==null)
            {
                Log.e("sec","isRecordEvent is null");
            }
            result = md.invoke(myClass, context,eventId);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return (Boolean)result;
    }
    //============API END==============================================================

    /**
     * 开发者主动触发错误日志采集
     *
     * @param context
     * @param err
     */
    protected static void onErr(Context context, String err) throws Exception
    {
        // Protected, so only classes in com.chinaMobile and subclasses can reach it; it forwards
        // the error text unchanged to onErr.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("onErr", new Class<?>[]{Context.class,String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","onErr is null");
            }
            md.invoke(myClass, context,err);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 错误日志采集
     *
     * @param context
     * @param err
     */
    protected static void onErrP(Context context, String err) throws Exception
    {
        // Same (Context, String) forwarding as onErr but to the separately named onErrP target.
        // Since the signatures match, swapping the two name strings would route each error to the
        // other method without any lookup failure.
        Class myClass = null;
        try
        {
            myClass = Class.forName("com.chinaMobile.MobileAgent_");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        Method md = null;
        try
        {
            md = myClass.getDeclaredMethod("onErrP", new Class<?>[]{Context.class,String.class});
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        try
        {
            if(md==null)
            {
                Log.e("sec","onErrP is null");
            }
            md.invoke(myClass, context,err);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }
}
