/*
 * Starts Umeng push and, once Umeng reports a device token, registers the phone-maker push
 * channels and hands a token to PushTokenManager for offline push. register must run first: its
 * success callback saves the Umeng token in AppGlobals.extraText, calls registerVendorChannels,
 * then setThirdToken, whose fallback branch reads that saved token. setThirdToken picks one path
 * by device brand, either fetching a token itself or starting a maker SDK that reports later
 * through a callback, as initVivo does. Shared state lives in AppGlobals.extraText and
 * PushTokenManager, not in this object.
 */
package com.ixsatra.mt.message.third.upush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.meizu.cloud.pushsdk.PushManager;
import com.taobao.accs.utl.UtilityImpl;
import com.taobao.agoo.BaseNotifyClickActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.message.third.upush.notify.PushTokenManager;
import com.ixsatra.mt.message.third.upush.receiver.OppoPushCallback;
import com.ixsatra.mt.message.third.upush.service.UmengNotificationService;
import com.ixsatra.mt.message.utils.AppChannelUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoMsgParseImpl;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoMsgParseImpl;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 用来注册产商服务, 注册账号等
 */
public class PushHelper {

    private static PushHelper instance = new PushHelper();
    //小米
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    /**
     * The Xiaomi ID and key are passed to both MiPushRegistar.register and
     * MiPushClient.registerPush.
     */
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    //华为
    public static final String HUAWEI_APP_ID = "";
    //OPPO
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    /**
     * The OPPO key and secret feed both OppoRegister.register and the HeytapPushManager.register
     * call in initOppo.
     */
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
    //vivo
    public static final String VIVO_APP_ID = "";
    //荣耀
    public static final String HONOR_APP_ID = "";
    //魅族
    public static final String MEIZU_APP_SECRET = "";
    //魅族
    public static final String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";
    /**
     * The Meizu ID and key are used by MeizuRegister.register and again by registerMeizu.
     */
    public static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";
    public static final String TAG = "c";

    private PushHelper() {
    }

    public static PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    /**
     * 注册友盟推送, 成功后注册各厂商通道并上报厂商 token
     *
     * @param application
     */
    public void register(final Application application) {
        // Final copy captured by the callback below, which runs later, after register has
        // returned.
        final Application app1 = application;
        PushAgent mPushAgent = PushAgent.getInstance(application);
        mPushAgent.setPushCheck(false);
        //设置前台时也展示推送的通知
        mPushAgent.setNotificaitonOnForeground(true);
        mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.e(TAG, "注册：deviceToken：-------->  " + deviceToken);
                // Must be stored before setThirdToken runs, since its last branch reads
                // AppGlobals.extraText as the token.
                AppGlobals.extraText = deviceToken;
                // Maker channels are set up only after Umeng succeeds; on failure only the error
                // is logged and no vendor channel or token is set up.
                registerVendorChannels(app1);
                setThirdToken(app1);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.error(TAG, "注册失败：-------->  s:" + s + ",s1:" + s1);
            }
        });

        // This runs as soon as register returns, before or without the success callback.
        mPushAgent.setNotificationPlayLights(1);
    }

    /**
     * 友盟推送
     */
    public void startPush(Application application) {
        Log.e(TAG, "startPush：--------> ");
        PushAgent.getInstance(application).onAppStart();
    }

    /**
     * 注册各厂商通道
     */
    private void registerVendorChannels(Application application) {
        // Each maker's channel is registered here without any brand check; the brand decides only
        // which token path setThirdToken takes.
        MiPushRegistar.register(application, XIAOMI_APP_ID, XIAOMI_APP_KEY);
        // 注册魅族推送通道
        MeizuRegister.register(application, MEIZU_APP_ID, MEIZU_APP_KEY);
        // 注册华为推送通道
        HuaWeiRegister.register((Application) application.getApplicationContext());
        OppoRegister.register(application, OPPO_APP_KEY, OPPO_APP_SECRET);
        // Android 8.0以上创建通知渠道
        createNotificationChannel2(application);
        // Runs after createNotificationChannel2, so on Android 8.0 and later the "ixsatra" channel
        // already exists when HeytapPushManager is set up.
        initOppo(application, OPPO_APP_KEY, OPPO_APP_SECRET);
        //注册VIVO推送
        VivoRegister.register(application);
    }

    /**
     * Sets up OPPO push only in the main process and only where HeytapPushManager reports support;
     * OppoPushCallback then receives the registration result. Any Throwable is caught and dropped,
     * so a failure leaves OPPO unregistered with no log.
     */
    private void initOppo(Context context, String appKey, String appSecret) {
        try {
            // 只在主进程初始化
            if (!UtilityImpl.isMainProcess(context)) {
                return;
            }
            // Bit value 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE, so the debug mode follows
            // whether the app is built debuggable.
            final boolean isDebugMode = (context.getApplicationInfo().flags & 2) != 0;
            HeytapPushManager.init(context, isDebugMode);
            // Unsupported devices only report the error; no click listener or registration is
            // added.
            if (HeytapPushManager.isSupportPush()) { //注册oppo推送通道
                //注册点击回调
                BaseNotifyClickActivity.addNotifyListener(new OppoMsgParseImpl());
                HeytapPushManager.register(context, appKey, appSecret, new OppoPushCallback());
            } else {
                LogUtils.reportBugFix("oppo init err");
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Starts vivo push in the main process on supported devices, adds the vivo click parser and
     * turns push on; the regId reaches PushTokenManager later, inside the listener. Setup errors
     * are caught and logged with a fixed text.
     */
    private void initVivo(final Context context) {
        if (context == null) {
            return;
        }
        try {
            // 只在主进程初始化
            if (!UtilityImpl.isMainProcess(context)) {
                Log.e("VivoRegister", "not in main process, return");
                return;
            }

            if (!PushClient.getInstance(context).isSupport()) {
                Log.e("VivoRegister", "this device is not support vivo push");
                return;
            }

            //注册vivo推送的点击回调
            BaseNotifyClickActivity.addNotifyListener(new VivoMsgParseImpl());

            PushClient.getInstance(context).initialize();
            // 开启push推送服务, 如果关闭请调用 turnOffPush方法
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // Only state 0 with a non-empty regId sets the token and registers offline
                    // push; any other state or an empty regId does nothing.
                    if (state == 0) {
                        String regId = PushClient.getInstance(context).getRegId();
                        Log.e("NotifManager", "NotifManager===" + regId);
                        if (!TextUtils.isEmpty(regId)) {
                            PushTokenManager.getInstance().setToken(regId);
                            PushTokenManager.getInstance().registerOfflinePush();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            Log.e("VivoRegister", "-----");
        }
    }

    /**
     * 以构建用户与厂商token之间的关联
     */
    public void setThirdToken(Context applicationContext) {
        // 小米手机才有小米SDK Token, 华为手机才有HMS Token
        String tpnsToken ="";
        // Xiaomi, Meizu and vivo return early and never reach the two PushTokenManager calls at
        // the end; only Huawei and the default branch do.
        if (AppChannelUtils.isXiaomi()) {
            MiPushClient.registerPush(applicationContext, XIAOMI_APP_ID, XIAOMI_APP_KEY);
            // Xiaomi devices also run initVivo, which stops by itself when PushClient reports no
            // vivo support; any vivo token would arrive through its listener.
            initVivo(applicationContext);
            return;
        } else if (AppChannelUtils.isHuawei()) {
            try {
                // On ApiException tpnsToken keeps its initial value, and that value is still
                // passed to setToken and registerOfflinePush below.
                tpnsToken = HmsInstanceId.getInstance(applicationContext).getToken("YOUR_HUAWEI_APP_ID", "HCM");
                Log.e("setThirdToken", tpnsToken + "");
            } catch (ApiException e) {
                Log.e("setThirdToken", e + "");
                e.printStackTrace();
            }
        } else if (AppChannelUtils.isMeizu()) {
            registerMeizu(applicationContext);
            return;
        } else if (AppChannelUtils.isVivo()) {
            initVivo(applicationContext);
            return;
        } else {
            // Any other brand falls back to the Umeng device token saved by register's success
            // callback; if setThirdToken runs before that callback, this is whatever
            // AppGlobals.extraText held then.
            tpnsToken = AppGlobals.extraText;
        }
        PushTokenManager.getInstance().setToken(tpnsToken);
        PushTokenManager.getInstance().registerOfflinePush();
    }

    /**
     * Registers with Meizu using the same ID and key as MeizuRegister; it sets no token in
     * PushTokenManager.
     */
    public void registerMeizu(Context context) {
        PushManager.register(context, MEIZU_APP_ID, MEIZU_APP_KEY);
    }

    /**
     * 手动创建 NotificationChannel
     *
     * @param application
     */
    public void createNotificationChannel2(Context application) {
        // Below Android 8.0 (API 26) notification channels do not exist, so the method does
        // nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeated calls with the same id "ixsatra" do not create a second channel. The
            // system only updates the name and description.
            NotificationChannel notificationChannel = new NotificationChannel("ixsatra", "oppotest", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("this is opptest");
            NotificationManager notificationManager = application.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Sets Umeng's display count, a message handler and a click handler; each override first runs
     * Umeng's default behavior through super and then logs the raw message, so behavior is Umeng's
     * default plus logging.
     */
    private static void setupUmengHandlers(Context application) {
        PushAgent mPushAgent = PushAgent.getInstance(application);
        mPushAgent.setDisplayNotificationNumber(0);

        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());
            }
        });
        // Click handling likewise keeps Umeng's default for opening an activity, launching the app
        // and dismissing, adding a log line after each.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            /**
             * 自定义行为的回调处理
             */
            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());
            }
        });
    }

}
