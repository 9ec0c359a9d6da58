/*
 * Runs the launch screen: it asks for privacy consent, starts SDK and app initialisation, and then
 * opens either the login flow or the main tabs, sometimes after a randomly picked ad with a skip
 * countdown. initView shows the first consent dialog or calls initData at once. The consent events
 * call initData after agreement, and initData calls jumpToOther, which schedules login or starts
 * the ad wait. Most routes into main go through delayEnterMain, which is guarded by isEnterMain
 * and posts ENTER_MAIN to EnterHandler, which calls goMain. The screen is closed by EventBus
 * events, by the FINISH_SPLASH broadcast or by delayFinish, and onDestroy clears every pending
 * handler message and the timers.
 */
package com.ixsatra.mt.ui.splash;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.R;
import com.ixsatra.mt.application.ThirdSdkInitHelper;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AbstractAccessPerActivity;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.ActivityStack;
import com.ixsatra.mt.common.utils.CommUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LoginLogReportManager;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.startup.StartupTimer;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.model.entity.AdvertiseEntity;
import com.ixsatra.mt.model.service.AppInitService;
import com.ixsatra.mt.ui.main.MainTabActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

/**
 * 启动页
 */
public class SplashActivity extends AbstractAccessPerActivity<SplashViewModel> implements View.OnClickListener {
    /**
     * Delay in ms applied to ENTER_LOGIN and ENTER_EDIT_USER messages; TIME_DELAYED_ENTER_MAIN is
     * the shorter delay for ENTER_MAIN.
     */
    private static final int TIME_DELAYED_ENTER = 1350;
    private static final int TIME_DELAYED_ENTER_MAIN = 450;
    /**
     * An ad list only counts if it arrives within this many ms of startAdTime. It is also the
     * delay of the no-ad fallback task, and halved (600 ms) it is the finish delay after the
     * second consent dialog is refused.
     */
    private static final int WAIT_AD_TIME = 1200;
    /**
     * Runs every delayed step of this screen; onDestroy removes all its messages and callbacks so
     * none run after the screen is gone.
     */
    private final EnterHandler mHandler = new EnterHandler(this);
    private static final String TAG = "SplashActivity-tag";
    /**
     * Message codes read by EnterHandler. ENTER_MAIN (1) is also the default enterIndex in goMain,
     * where it is compared with the offlineType extra.
     */
    private static final int ENTER_MAIN = 1;

    private static final int ENTER_LOGIN = 2;
    private static final int ENTER_EDIT_USER = 3;
    private static final int ENTER_MAIN_TAB = 4;


    /**
     * Values of AdvertiseEntity.getAd_type(), compared as strings in adJumpHandle.
     */
    public static final String AD_JUMP_H5 = "1";
    public static final String AD_JUMP_ROOM = "2";
    public static final String AD_JUMP_PAGE = "3";
    public static final String AD_JUMP_PEOPLE = "4";

    private ComponentCallback iComponentCallback;
    /**
     * Set by goLogin so that a login is scheduled at most once through that method.
     */
    private boolean isGoLogined = false;
    private UserEntity userEntity = null;
    /**
     * Every extra of the launch intent, taken in initBundleData. goMain copies it into the main
     * intent only when CcRouter.startImChatBundle accepts it.
     */
    private Bundle imOfflineBundle = null;

    /**
     * Set only from a non-null "uri" string extra; when present, goMain forwards it as
     * main_tab_index and forces enterIndex to 1.
     */
    private Uri umengJumpUri;

    private ConstraintLayout clAd;
    private View viewAd;
    private ImageView mIvAd;
    private TextView tvSkip;

    private TimerHelper rxAdTimer;
    /**
     * Set in initData just before jumpToOther, so the ad window is measured from the end of the
     * init work.
     */
    public long startAdTime;


    private AdvertiseEntity mAdvertiseEntity;
    private Random mRandom;
    private TimerTask mTimerTask;
    /**
     * isGetAdData stops the fallback task once an ad list arrived in time. isEnterMain makes
     * delayEnterMain act once. isAdOnClick makes EnterHandler skip ENTER_MAIN and makes onResume
     * open main directly.
     */
    private boolean isGetAdData;
    private boolean isEnterMain;
    private boolean isAdOnClick;
    private IntentFilter intentFilter;
    private MyBroadcastReceiver2 myBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info(TAG, "onCreate");
        Uri uri;
        // The extra is read twice, once to test it and once to parse it; when it is absent,
        // umengJumpUri keeps its previous value.
        if (getIntent().getStringExtra("uri") != null) {
            uri = Uri.parse(getIntent().getStringExtra("uri"));
        } else {
            uri = null;
        }
        if (uri != null) {
            umengJumpUri = uri;
        }
        LogUtils.error("---start---splaEnd", "" + System.currentTimeMillis());
        StatisticsUtils.onEvent(this, "4016");
    }

    @Override
    protected void initBundleData() {
        imOfflineBundle = getIntent()
                .getExtras();
        isFirstEnterMustPer = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registered here and unregistered in onDestroy only if it was created, so the receiver
        // exists only after initView ran.
        intentFilter = new IntentFilter();
        intentFilter.addAction(FINISH_SPLASH);
        myBroadcastReceiver = new MyBroadcastReceiver2();
        registerReceiver(myBroadcastReceiver, intentFilter);
        LogUtils.error("CauseTime", "--------initData initView exe--------");
        mIvAd = findViewById(R.id.iv_splash);
        viewAd = findViewById(R.id.view_ad);
        tvSkip = findViewById(R.id.tv_skip);
        clAd = findViewById(R.id.cl_ad);
        mRandom = new Random();
        rxAdTimer = new TimerHelper();

        LogUtils.error("SplashActivity", "-----initViews-----");
        // Without earlier consent, initData waits until EVENT_PRIVACY_AGREE_1 or
        // EVENT_PRIVACY_AGREE_2 reports agreement; with consent it runs at the end of this method.
        if (!AppGlobals.privacyAgreed) {
            showPrivacyStatementDailog1();
        }
        mTipsAppVerTv = findViewById(R.id.tv_app_version);
        // The version label is filled in but kept hidden.
        mTipsAppVerTv.setText(getResources().getString(R.string.tips_splash_ver, "1.5.1"));
        mTipsAppVerTv.setVisibility(View.GONE);

        mIvAd.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        if (AppGlobals.privacyAgreed) {
            initData();
        }
    }

    @Override
    public String[] getPermissionList() {
        // Returns an empty array, so this screen names no permissions of its own.
        return new String[0];
    }

    @Override
    public void onPermissionResult() {
        // Calls the same initData that initView and the consent events call.
        initData();
    }

    /**
     * Returns false only when the activity is not the task root and the intent is a launcher MAIN
     * intent; a null intent or a task-root activity gives true. Example: a second launcher tap
     * while the app runs gives isTaskRoot false, CATEGORY_LAUNCHER present and ACTION_MAIN, so the
     * result is false.
     */
    private boolean checkColdLanch() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent == null) {
                return true;
            }
            String action = intent.getAction();
            return !intent.hasCategory(Intent.CATEGORY_LAUNCHER) || !Intent.ACTION_MAIN.equals(action);
        }
        return true;
    }


    /**
     * Order matters: view model data is requested first, then SDKs and active work start inside
     * the startup timer, the cache is cleared, and only then startAdTime is stamped and routing
     * begins. An exception from startActiveWork is printed and does not stop routing.
     */
    private void initData() {
        long startTime = System.currentTimeMillis();
        initServerHomeTitle();
        ThirdSdkInitHelper.initSdks(getApplication());
        StartupTimer.getInstance().start();
        try {
            AppInitService.startActiveWork(
                    getApplicationContext(),
                    checkAppMustPermission());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewModel.clearCache();
        startAdTime = System.currentTimeMillis();
        jumpToOther();
        StartupTimer.getInstance().stop();
        LogUtils.error("--splash----初始化", "" + (System.currentTimeMillis() - startTime));
    }

    private void initServerHomeTitle() {
        mViewModel.loadData();
        mViewModel.refreshData();
    }



    @Override
    protected void initStatusBar() {
        LogUtils.info(TAG, "initStatusBar");
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public boolean isAutoCheckPer() {
        LogUtils.info(TAG, "isAutoCheckPer");
        // The base class checks permissions automatically only after privacy consent.
        return AppGlobals.privacyAgreed;
    }


    @Override
    public boolean isMustPer() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A tap on the ad image is ignored until an ad entity has been chosen. Skip stops the
        // countdown and enters main through the one-time guard.
        if (v.getId() == R.id.iv_splash) {
            if (mAdvertiseEntity == null) {
                return;
            }
            isAdOnClick = true;
            cancelAdTimer();
            adJumpHandle();
        } else if (v.getId() == R.id.tv_skip) {
            delayEnterMain();
            cancelAdTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the ad was tapped and another page opened, returning here opens main directly,
        // because EnterHandler skips ENTER_MAIN while isAdOnClick is true.
        if (isAdOnClick) {
            goMain();
        }
    }

    /**
     * Scans the installed packages for this app's own package name and returns its first signature
     * as a string, or null when no entry matches.
     */
    private String getSign(Context context) {
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            if (packageInfo.packageName.equals(context.getPackageName())) {
                return packageInfo.signatures[0].toCharsString();
            }
        }
        return null;
    }

    private void adJumpHandle() {
        if (mAdvertiseEntity != null) {
            String ad_type = mAdvertiseEntity.getAd_type();
            // Only H5 and page ads jump; room and people types go on to main as usual.
            switch (ad_type) {
                case AD_JUMP_H5:
                    // isAdOnClick stays true, so main opens from onResume when the user comes back
                    // from the advertise page.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mAdvertiseEntity.getLink_url());
                    CcRouter.startAdvertiseActivity(bundle);
                    break;
                case AD_JUMP_PAGE:
                    goMain();
                    // The timer was already cancelled in onClick; cancelAdTimer nulls it, so this
                    // second call does nothing.
                    cancelAdTimer();
                    break;
                default:
                    // Clears the flag so the ENTER_MAIN message posted by delayEnterMain is not
                    // skipped by EnterHandler.
                    isAdOnClick = false;
                    delayEnterMain();
                    break;
            }
        }
    }


    /**
     * 跳转其余页面
     */
    private void jumpToOther() {
        // A user whose is_complete is 0 goes to login. Otherwise the view model's
        // isPrivacyAgreed() decides: true reports a login event with code 2 and starts the ad
        // wait, false goes to login.
        if (AppGlobals.getUser() != null && AppGlobals.getUser().getIs_complete() == 0) {
            LogUtils.error("CauseTime", "--------jumoToOther exe--------");
            goLogin();
        } else {
            if (mViewModel.isPrivacyAgreed()) {
                LogUtils.error("CauseTime", "--------jumoToOther exe--------");
                LoginLogReportManager.Companion.getInstanceLazy().reportLogin(2);
                noAdEnterMain();

            } else {
                LogUtils.error("SplashHandler", "delayEnterLogin");
                goLogin();
            }
        }
    }

    public void handlerAdData() {
        //广告倒计时
        rxAdTimer.startCountdownFrom(Integer.parseInt(mAdvertiseEntity.getDown_time()) + 1, new TimerHelper.TickCallback() {
            @Override
            public void action(long number) {
                int time = (int) (number - 1);
                if (time >= 0) {
                    tvSkip.setText("跳过广告 " + time);
                }
                if (time == 0) {
                    delayEnterMain();
                }
            }
        });
    }

    /**
     * 没有广告进入主页面
     */
    public void noAdEnterMain() {
        // The wait for the ad from startAdTime: with no ad taken by WAIT_AD_TIME, main opens without one.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isGetAdData) {
                    delayEnterMain();
                }
            }
        };
        // The TimerTask serves only as a Runnable on mHandler; it is dropped by
        // removeCallbacksAndMessages in onDestroy, not by its own cancel. syncData is started
        // after the fallback is posted.
        mHandler.postDelayed(mTimerTask, WAIT_AD_TIME);
        mViewModel.syncData();
    }


    private void goLogin() {
        // Later calls return early, whether they come from jumpToOther or from EVENT_GO_LOGIN.
        if (isGoLogined) {
            return;
        }
        isGoLogined = true;
        delayEnterLogin();
    }


    private void cancelAdTimer() {
        if (rxAdTimer != null) {
            // Nulling the field makes repeated calls and the onDestroy cleanup no-ops.
            rxAdTimer.cancel();
            rxAdTimer = null;
        }
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        EventBus.get().with(EventKeys.EVENT_LOGIN_CHECK, Integer.class).observe(SplashActivity.this, flag -> {
            Log.e(TAG, AppGlobals.isLoggedIn() + "   " + NetworkUtils.isConnected());
            // Opens login unless both isLoggedIn() and NetworkUtils.isConnected() are true.
            if (AppGlobals.isLoggedIn() && NetworkUtils.isConnected()) {
            } else {
                // Starts login directly, with no delay and no once-only guard.
                goLoginActivity();
            }
        });
        EventBus.get().with(EventKeys.EVENT_YPUTH_SPLASH_CLOSE2, Boolean.class).observe(SplashActivity.this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean aBoolean) {
                handleClose(aBoolean);
            }

            public void handleClose(Boolean isOpen) {
                LogUtils.info(TAG, "收到EVENT_YPUTH_SPLASH_CLOSE2关闭启动页");
                // Finishes after 2000 ms whatever the Boolean payload is.
                delayFinish(2000);
            }

        });
        EventBus.get().with(EventKeys.EVENT_SPLASH_GO_LOGIN, Boolean.class).observe(SplashActivity.this, aBoolean -> {
            LogUtils.info(TAG, "登录状态：" + mViewModel.isPrivacyAgreed());
            // Uses ENTER_LOGIN directly rather than goLogin, so isGoLogined is neither checked nor
            // set here.
            if (mViewModel.isPrivacyAgreed()) {
                LogUtils.info(TAG, "已经在登录中，不再继续");
                return;
            }
            LogUtils.info(TAG, "未登录中，发送登录 Handler");
            mHandler.sendEmptyMessageDelayed(ENTER_LOGIN, TIME_DELAYED_ENTER);
        });

        EventBus.get().with("splash_finish", Integer.class).observe(SplashActivity.this, num -> {
            LogUtils.error("----- splash finish ------");
            if (!isFinishing()) {
                LogUtils.info(TAG, "收到通知关闭启动页");
                // A payload of 0 finishes at once; any other value is used as the delay in ms.
                if (num == 0) {
                    finish();
                } else {
                    delayFinish(num);
                }
            }
        });


        EventBus.get().with(EventKeys.EVENT_USER_INFO, UserEntity.class).observe(SplashActivity.this, userEntity -> {
            // Stored only; nothing else in this class reads userEntity.
            this.userEntity = userEntity;
        });
        //用户协议
        EventBus.get().with(EventKeys.EVENT_PRIVACY_AGREE_1, Boolean.class).observe(SplashActivity.this, aBoolean -> {
            //同意协议1
            if (mPrivacyStatementDialog1 != null) mPrivacyStatementDialog1.dismiss();
            // Agreement stores consent globally, runs the deferred setup and then initData;
            // refusal shows the second dialog.
            AppGlobals.privacyAgreed = aBoolean;
            if (AppGlobals.privacyAgreed) {
                onPassUserAgent();
                initData();
            } else {
                showPrivacyStatementDailog2();
            }
        });

        //登录操作
        EventBus.get().with(EventKeys.EVENT_GO_LOGIN, Boolean.class).observe(SplashActivity.this, aBoolean -> {
            // Routes through goLogin, so repeated events schedule login only once.
            goLogin();
        });

        //用户协议2的同意操作
        EventBus.get().with(EventKeys.EVENT_PRIVACY_AGREE_2, Boolean.class).observe(SplashActivity.this, aBoolean -> {
            //同意协议2
            if (mPrivacyStatementDialog2 != null) mPrivacyStatementDialog2.dismiss();
            // Same as the first dialog, except that a refusal closes the screen after 600 ms.
            AppGlobals.privacyAgreed = aBoolean;
            if (AppGlobals.privacyAgreed) {
                onPassUserAgent();
                initData();
            } else {
                delayFinish(WAIT_AD_TIME / 2);
            }
        });

        EventBus.get().with(EventKeys.EVENT_SPLASH_AD_LIST, List.class).observe(SplashActivity.this, adList -> {
            //如果没有广告直接进入主页
            if (adList == null || adList.isEmpty()) {
                delayEnterMain();
                return;
            }
            // The ad list only counts if it arrives within WAIT_AD_TIME (1200 ms) of startAdTime;
            // by then the wait (mTimerTask) has entered main without an ad.
            if (System.currentTimeMillis() - startAdTime < WAIT_AD_TIME) {
                isGetAdData = true;
                mIvAd.setVisibility(View.VISIBLE);

                // Picks a uniformly random index in [0, size); for three ads the index is 0, 1 or
                // 2. The list is raw, so each element is cast.
                mAdvertiseEntity = (AdvertiseEntity) adList.get(mRandom.nextInt(adList.size()));
                if (mAdvertiseEntity == null || TextUtils.isEmpty(mAdvertiseEntity.getPic_url())) {
                    delayEnterMain();
                    return;
                }
                // The picture URL passes through SvgaLoader.getImageUrl with the screen width as
                // its size argument.
                ImageLoader.getInstance().loadImage(this, SvgaLoader.getImageUrl(mAdvertiseEntity.getPic_url(), 0, ScreenUtils.getScreenWidth(), "?imageView2/0/h/"), mIvAd);

                viewAd.setVisibility(View.VISIBLE);
                tvSkip.setVisibility(View.VISIBLE);
                clAd.setVisibility(View.VISIBLE);
                // The countdown starts only after the ad views are visible; an ad list that
                // arrives outside the window is ignored and the fallback task decides.
                handlerAdData();
            }
        });
        // A failed ad request (an error answer or no network) enters main without an ad.
        EventBus.get().with(EventKeys.adFailedKey, Boolean.class).observe(SplashActivity.this, failed -> delayEnterMain());

    }


    /**
     * 延时进入登录页
     */
    public void delayEnterLogin() {
        // Has no guard of its own; goLogin adds the once-only check.
        mHandler.sendEmptyMessageDelayed(ENTER_LOGIN, TIME_DELAYED_ENTER);
    }

    /**
     * 延时进入主页
     */
    public void delayEnterMain() {
        // Main opens once, whichever of the list, the failed request, the wait, skip or countdown comes first.
        if (isEnterMain) {
            return;
        }
        isEnterMain = true;
        // ENTER_MAIN is handled 450 ms later and is still skipped if the ad was tapped in between.
        mHandler.sendEmptyMessageDelayed(ENTER_MAIN, TIME_DELAYED_ENTER_MAIN);
    }

    /**
     * 延时进入编辑个人信息页
     */
    private void delayEnterEditUser() {
        // EnterHandler turns ENTER_EDIT_USER into goEditUserActivity 1350 ms later.
        mHandler.sendEmptyMessageDelayed(ENTER_EDIT_USER, TIME_DELAYED_ENTER);
    }

    private void goMain() {
        LogUtils.error("CauseTime", "--------goMain exe--------");

        // goMain only starts MainTabActivity; this screen is closed by the finish events, the
        // broadcast or delayFinish.
        Intent intent = new Intent(this, MainTabActivity.class);

        Intent tempIntent = getIntent();
        int enterIndex = ENTER_MAIN;
        if (tempIntent != null) {
            // offlineType defaults to 1 and is forwarded as it is; the branches below may still
            // change enterIndex.
            enterIndex = tempIntent.getIntExtra("offlineType", 1);
            intent.putExtra("offlineType", enterIndex);
            // startImChatBundle is called only for a non-null bundle, and its result decides the
            // IM route, which sets enterIndex 2 and later tabIndex 2.
            if (imOfflineBundle == null ? false : CcRouter.startImChatBundle(imOfflineBundle)) {
                intent.putExtras(imOfflineBundle);
                intent.putExtra("isOfflineIM", true);
                enterIndex = 2;
            } else {
                intent.putExtra("isOfflineIM", false);
            }
            // A push URI overrides the IM route: isOfflineIM is reset to false and enterIndex 1
            // selects the ENTER_MAIN case, which also forwards notify_json. Example: offlineType 3
            // with no accepted bundle and no URI takes case 3.
            if (umengJumpUri != null) {
                intent.putExtra("isOfflineIM", false);
                Log.e("友盟后台进入房间2222", "" + umengJumpUri.toString());
                intent.putExtra("main_tab_index", umengJumpUri.toString());
                enterIndex = 1;
            }

            switch (enterIndex) {
                case ENTER_MAIN:
                    intent.putExtra("isOfflineIM", false);
                    intent.putExtra("notify_json", tempIntent.getStringExtra("notify_json"));
                    break;
                case 2:
                    intent.putExtra("tabIndex", 2);
                    break;
                case 3:
                    intent.putExtra("isOfflineIM", false);
                    intent.putExtra("notify_json", tempIntent.getStringExtra("notify_json"));
                    break;
            }
        }
        LogUtils.error("---start---", "" + System.currentTimeMillis());
        startActivity(intent);
    }

    private void goEditUserActivity() {
        LogUtils.info(TAG, "goEditUserActivity");
        CcRouter.go2UserDataPerfect();
        // 1000 * 1 / 2 is 500 ms.
        delayFinish(1000 * 1 / 2);
    }


    private void goLoginActivity() {
        LogUtils.info(TAG, "goLoginActivity");
        // Opens login through the router with argument 1; this screen stays open until a finish
        // event arrives.
        CcRouter.goLogin(1);
    }


    @Override
    public void finish() {
        super.finish();
        LogUtils.info(TAG, "启动页finish");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.info(TAG, "启动页生命周期onPause被调用");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.error("SplashActivity", "-----onDestroy-----");
        if (myBroadcastReceiver != null)
            unregisterReceiver(myBroadcastReceiver);
        // Announces FINISH_SPLASH2 on every destroy, the same action the receiver sends before it
        // finishes.
        Intent intent = new Intent();
        intent.setAction(FINISH_SPLASH2);
        sendBroadcast(intent);

        if (iComponentCallback != null) {
            iComponentCallback = null;
        }
        if (mHandler != null) {
            // Drops pending ENTER_* messages, delayFinish runnables and the ad-wait task together.
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        ActivityStack.getInstance().release();

        if (rxAdTimer != null) {
            rxAdTimer.cancel();
            rxAdTimer = null;
        }
        mTimerTask = null;
    }

    /**
     * 延时关闭启动页
     */
    private void delayFinish(long delayTime) {
        // The runnable checks isFinishing() so a screen already finishing is not finished twice;
        // onDestroy removes it if it is still pending.
        mHandler.postDelayed(() -> {
            if (!isFinishing()) {
                LogUtils.info(TAG, "delayFinish:" + delayTime);
                finish();
            }
        }, delayTime);
    }

    /**
     * The action the receiver registered in initView listens for; FINISH_SPLASH2 is the action
     * this screen sends outward.
     */
    private static final String FINISH_SPLASH = "com.ixsatra.mt.ui.splash.finish";

    private static final String FINISH_SPLASH2 = "com.ixsatra.mt.ui.splash.finish2";

    /**
     * When the result is a success it starts MainTabActivity from the call's context, finishes, and
     * sends a success back for the call; otherwise it sends null.
     */
    private class ComponentCallback implements IComponentCallback {
        @Override
        public void onResult(CC cc, CCResult cr) {
            LogUtils.info(TAG, "SplashComponentCallback onResult");
            CCResult cr2 = null;

            // cr2 stays null when the result failed, so a null result is sent for the same call
            // id.
            if (cr.isSuccess()) {
                LogUtils.error("SplashActivity", "--------onResult--------");
                cr2 = CCResult.success();
                Intent intent = new Intent(cc.getContext(), MainTabActivity.class);
                CommUtils.startActivity(cc.getContext(), intent);
                finish();
            }
            CC.sendCCResult(cc.getCallId(), cr2);
        }
    }

    /**
     * Holds only a weak reference, so pending messages do not keep a destroyed activity alive;
     * each message reads the reference again and does nothing once it is cleared. ENTER_MAIN and
     * ENTER_MAIN_TAB both open main unless the ad was tapped.
     */
    public static class EnterHandler extends Handler {
        WeakReference<SplashActivity> activityRef;

        EnterHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = activityRef.get();

            if (msg.what == ENTER_MAIN) {
                LogUtils.info(TAG, "ENTER_MAIN");
                if (activity != null && !activity.isAdOnClick) {
                    activity.goMain();
                }

            } else if (msg.what == ENTER_LOGIN) {
                LogUtils.info(TAG, "ENTER_LOGIN");

                if (activity != null) {
                    activity.goLoginActivity();
                }
            } else if (msg.what == ENTER_EDIT_USER) {
                LogUtils.info(TAG, "ENTER_EDIT_USER");

                if (activity != null) {
                    activity.goEditUserActivity();
                }
            } else if (msg.what == ENTER_MAIN_TAB) {
                LogUtils.info(TAG, "ENTER_MAIN_TAB");

                if (activity != null && !activity.isAdOnClick) {
                    activity.goMain();
                }
            }
        }
    }

    private Dialog mPrivacyStatementDialog1;
    private Dialog mPrivacyStatementDialog2;
    private TextView mTipsAppVerTv;


    private void showPrivacyStatementDailog1() {
        LogUtils.info(TAG, "showPrivacyStatementDailog1");
        // Dialog 1 is shown on first launch without consent, and dialog 2 only after dialog 1 is
        // refused; the consent events dismiss whichever is showing.
        mPrivacyStatementDialog1 = new PrivacyDialogs.PrivacyStatementDialog(this, 1).create();
        mPrivacyStatementDialog1.show();
    }

    private void showPrivacyStatementDailog2() {
        LogUtils.info(TAG, "showPrivacyStatementDailog2");
        mPrivacyStatementDialog2 = new PrivacyDialogs.PrivacyStatementDialog(this, 2).create();
        mPrivacyStatementDialog2.show();
    }

    /**
     * Runs in both consent handlers before initData: deferred SDKs, the app permission task, then
     * the active work that needs consent.
     */
    private void onPassUserAgent() {
        LogUtils.error("SplashActivity", "-----onPassUserAgent-----");

        ThirdSdkInitHelper.initDeferredSdks();
        appPermissionTask();
        AppInitService.startActiveInOkUe(getApplicationContext());
    }

    public class MyBroadcastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("castReceiver2", "castReceivercastReceivercastReceivercastReceiver");
            // Waits 300 ms on a new main-looper Handler rather than mHandler, so the removal in
            // onDestroy does not cancel it.
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishSplash(), 300);
        }

        /**
         * 关闭启动页
         */
        private void finishSplash() {
            Intent intent = new Intent();
            intent.setAction(FINISH_SPLASH2);
            sendBroadcast(intent);
            // Sends FINISH_SPLASH2 before finishing, and onDestroy sends it again.
            SplashActivity.this.finish();
        }
    }
}
