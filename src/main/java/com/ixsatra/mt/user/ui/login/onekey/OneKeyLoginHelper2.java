/*
 * Drives the one-key phone login page of the JVerification SDK: preLogin fetches the number ahead
 * of time and reports the outcome, and startLogin builds the page's layout and custom views, opens
 * it, and routes the SDK's result and page events. Static state ties the steps together.
 * sourceType and privacyAgreed are set when the page opens and read later by the navigation
 * helpers and loginSuccessGoTarget2. A main-thread heartbeat runs from startLogin until
 * stopHeartbeat, and authPageView keeps a weak handle on one custom view so the page can be closed
 * after login. Each goTo helper stops the heartbeat first and, once it actually navigates, posts
 * splash_finish with 600.
 */
package com.ixsatra.mt.user.ui.login.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.CommUtils;
import com.ixsatra.mt.common.utils.CustomerServiceUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LoginLogReportManager;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.login.PhoneCodeLoginActivity;
import com.ixsatra.mt.user.ui.login.PwdLoginActivity;
import com.ixsatra.mt.user.ui.login.ThirdLoginRouterActivity;
import com.ixsatra.mt.user.ui.mine.fragment.UserDataPerfectFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All members are static, so one auth page at a time shares sourceType, privacyAgreed, the
 * heartbeat chain and authPageView; a new startLogin overwrites sourceType and authPageView and
 * clears privacyAgreed.
 */
public class OneKeyLoginHelper2 {

    private static final String TAG = "JVerifyLoginHelper";

    /**
     * Bound to the main looper, so heartbeatTask and its reposts run on the UI thread whichever
     * thread calls startLogin.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run sends one close point and reposts itself 5000 ms later, so once started it repeats
     * until removeCallbacks in stopHeartbeat drops it.
     */
    private static Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            CcRouter.point("one_click_login", "close", 0L);
            mainHandler.postDelayed(heartbeatTask, 5000);
        }
    };

    /**
     * 登录来源类型，-1 为默认值
     */
    public static int sourceType = -1;

    /**
     * Compared against the enterOrExit code passed to the page listener in startLogin; any other
     * code only stops the heartbeat and, for 1, also posts splash_finish.
     */
    private static final int EVENT_LOGIN_PAGE = 2;
    private static final int EVENT_PRIVACY_AGREED = 6;
    private static final int EVENT_PRIVACY_UNAGREED = 7;
    /**
     * The page listener writes it and checkPrivacyAgreed reads it; being static, it reflects only
     * the page opened by the latest startLogin.
     */
    private static boolean privacyAgreed;

    /**
     * Asks the SDK to fetch the number ahead of time with a 3000 ms timeout; the callback goes to
     * onPreLoginResult with the same context.
     */
    public static void preLogin(Context context) {
        JVerificationInterface.preLogin(context, 3000, (code, msg) -> onPreLoginResult(context, code, msg));
    }

    /**
     * Reports code and msg joined as one statistics value, then posts PRE_LOGIN_FAILED with 1
     * unless the code is 7000 or 6004; for example 7000 posts nothing, while 6002 posts it.
     */
    private static void onPreLoginResult(Context context, int code, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("极光一键登录预取号", code + ":" + msg);
        StatisticsUtils.onEvent(context, "3999", map);
        if (7000 != code && code != 6004) {
            //极光预取号失败
            EventBus.getInstance().post(EventKeys.PRE_LOGIN_FAILED, 1);
        }
        LogUtils.info("SplashActivity-tag", "一键登录预取号 code = " + code + ";message = " + msg);
        Log.e(TAG, "[" + code + "]message=" + msg);
    }

    /**
     * Records the open point, starts the heartbeat 5000 ms out, stores sourceType and clears
     * privacyAgreed before building the layout, so all of these are in place before any page
     * callback can fire.
     */
    public static void startLogin(Context context, int sourceType) {
        LogUtils.info("SplashActivity-tag", "一键登录加载并调起请求");
        CcRouter.point("one_click_login", "open", 0L);
        mainHandler.postDelayed(heartbeatTask, 5000);
        StatisticsUtils.onEvent(context, "2073");
        OneKeyLoginHelper2.sourceType = sourceType;
        privacyAgreed = false;
        // The auth page layout is derived from one value. logoY is 43% of
        // SizeUtils.px2dp(ScreenUtils.getScreenHeight()), truncated to int. With 1000 that gives logoY
        // 430, the login button at 495, the slogan at 557 and the change-phone link at 565.
        int logoY = (int) (SizeUtils.px2dp(ScreenUtils.getScreenHeight()) * 0.43);
        int btnY = logoY + 65;
        // The same view is added to the page and kept in authPageView, which is how
        // loginSuccessGoTarget2 later reaches the page to close it.
        View testTips = createTestTipsView(context);
        authPageView = new WeakReference<>(testTips);
        List<PrivacyBean> pbList = new ArrayList<>();//授权页协议
        // Only one agreement entry is shown; its URL is built from ApiUrls.BASE_URL.
        pbList.add(new PrivacyBean(" 及《星语用户协议与隐私条款》", ApiUrls.BASE_URL + "agreement/agreement", ""));
        // setPrivacyState(false) starts the checkbox unchecked, which is why privacyAgreed was
        // just set to false; the two stay in step only through the listener's privacy events.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setAuthBGGifPath("ic_jg_one_click_login_bg")
                .setNavHidden(true)
                .setStatusBarHidden(true)
                .setStatusBarDarkMode(true)//状态栏深色模式
                .setStatusBarTransparent(true)
                .setLogoHidden(true)
                .setSloganBottomOffsetY(30)
                .setNumberColor(Color.parseColor("#ffffff"))
                .setNumberSize(24).setNumberTextBold(true)
                .setNumFieldOffsetY(logoY)
                .setNumberFieldHeight(55)
                .setLogBtnText("")
                .setLogBtnTextColor(Color.parseColor("#FF5479"))
                .setLogBtnImgPath("ic_jg_one_click_phone_login_bg")
                .setLogBtnWidth(290)
                .setLogBtnHeight(55)
                .setLogBtnTextBold(true)
                .setLogBtnTextSize(18)
                .setLogBtnOffsetY(btnY)
                .setSloganOffsetY(btnY + 62)
                .setSloganTextColor(Color.parseColor("#bdbdbd"))
                .setSloganTextSize(10)
                .addCustomView(createLogoView(context), false, null)
                .addCustomView(createPhoneBgView(context, SizeUtils.dp2px((float) logoY)), false, null)
                .addCustomView(createChangePhoneView(context, btnY + 70), false, null)
                .addCustomView(createBottomView(context), false, null)
                .addCustomView(testTips, true, null)
                .setPrivacyNameAndUrlBeanList(pbList)
                .setAppPrivacyColor(Color.parseColor("#B2B2B2"), Color.parseColor("#FFFFFF"))
                .setPrivacyCheckboxHidden(false)
                .setCheckedImgPath("ic_login_agree_user_protocol_success_new")//勾选
                .setUncheckedImgPath("ic_login_agree_user_protocol_fail")//默认未勾选
                .enableHintToast(true, Toast.makeText(context, "请先同意用户协议与隐私协议", Toast.LENGTH_SHORT))
                .setPrivacyState(false)
                .setPrivacyCheckboxSize(18)//协议勾选框大小
                .setPrivacyTextCenterGravity(true)
                .setPrivacyText("登录即代表同意", "")
                .setPrivacyTextSize(12)
                .setSloganHidden(false)
                .setPrivacyOffsetY(56)
                .setPrivacyOffsetX(16)
                .build();
        // The config is installed before loginAuth so that the page loginAuth opens uses this
        // layout.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
        // Results go to onLoginAuthResult and page events to the listener below; both keep the
        // context passed to startLogin.
        JVerificationInterface.loginAuth(context, false, (code, msg, detail) -> onLoginAuthResult(context, code, msg, detail), new AuthPageEventListener() {
            @Override
            public void onEvent(int enterOrExit, String msg) {
                // Every page event, whatever its code, ends the heartbeat chain, so the chain runs
                // only until the page reports its first event.
                stopHeartbeat();
                // Code 1 tells the splash screen to finish with value 0, while the navigation
                // helpers post the same key with 600.
                if (enterOrExit == 1) {
                    LogUtils.info("SplashActivity-tag", "监听到一键登录页面close，发送启动页关闭");
                    EventBus.getInstance().post("splash_finish", 0);
                }
                // Besides the reset in startLogin, privacyAgreed changes only on these two events.
                // goToThirdLogin reads it before leaving for QQ, WeChat or one-key login. startLogin
                // sets it to false to match the unchecked box.
                if (enterOrExit == EVENT_PRIVACY_AGREED) {
                    privacyAgreed = true;
                } else if (enterOrExit == EVENT_PRIVACY_UNAGREED) {
                    privacyAgreed = false;
                } else if (enterOrExit == EVENT_LOGIN_PAGE) { //拉起登录页事件
                    //统计拉起一键登录事件
                    StatisticsUtils.onEvent(context, "2093");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Jverify_Login", "极光登录页面");
                    StatisticsUtils.onEvent(context, "2095", map);
                }
            }
        });
        // The splash finish broadcast goes out as soon as loginAuth returns, without waiting for
        // either callback.
        Intent intent = new Intent();
        intent.setAction("com.ixsatra.mt.ui.splash.finish");
        context.sendBroadcast(intent);
    }

    /**
     * Code 6000 passes msg on as the one-key token with login type 3, which still needs the
     * privacy box checked; 6002 only records the statistic; every other code records it and falls
     * back to phone code login with isshowback false.
     */
    private static void onLoginAuthResult(Context context, int code, String msg, String detail) {
        LogUtils.error(" onekey onResult  = " + code + "---msg--" + msg);
        LogUtils.info("SplashActivity-tag", "一键登录加载 code = " + code + ";message = " + msg);
        stopHeartbeat();
        if (code == 6000) {
            //统计
            HashMap<String, String> map = new HashMap<>();
            map.put("jiguang", "一键登录按钮点击");
            StatisticsUtils.onEvent(context, "4022", map);
            goToThirdLogin(context, 3, msg);
        } else if (code == 6002) {
            StatisticsUtils.onEvent(context, "2073");
        } else {
            StatisticsUtils.onEvent(context, "2073");
            LogUtils.error("jlog loginAuth msg =" + msg);
            goToPhoneCodeLogin(context, false);
        }
    }

    /**
     * heartbeatTask sends the last point, then removeCallbacks drops every queued copy of it,
     * including the one it just reposted. After this call no chain reschedules itself until
     * startLogin posts a new one.
     */
    private static void stopHeartbeat() {
        if (null != heartbeatTask) {
            heartbeatTask.run();
            mainHandler.removeCallbacks(heartbeatTask);
        }
    }

    /**
     * Inflated with no parent, so its RelativeLayout params are set here; the logo's params are
     * cast to ConstraintLayout.LayoutParams, which needs iv_logo to sit in a ConstraintLayout in
     * that layout.
     */
    public static View createLogoView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.one_click_login_top_logo_custom_view, null, false);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        view.setLayoutParams(layoutParams);
        ImageView ivLogo = view.findViewById(R.id.iv_logo);
        ConstraintLayout.LayoutParams logoParams = (ConstraintLayout.LayoutParams) ivLogo.getLayoutParams();
        // The logo is pushed 114 dp down from the top of this view, which is itself pinned to the
        // top of the page.
        logoParams.topMargin = SizeUtils.dp2px(114.0F);
        ivLogo.setLayoutParams(logoParams);
        TextView tvService = view.findViewById(R.id.tv_service);
        tvService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // The underlined service text leads to openAgreement, which passes only the context on to
        // CustomerServiceUtils.open.
        tvService.setOnClickListener((v) -> {
            openAgreement(context, v);
        });
        return view;
    }

    private static void openAgreement(Context context, View v) {
        CustomerServiceUtils.open(context);
    }

    /**
     * topMargin is taken in pixels, unlike createChangePhoneView's top, which is in dp; startLogin
     * converts logoY with dp2px first, so with logoY 430 the background starts 430 dp from the
     * top.
     */
    public static View createPhoneBgView(Context context, int topMargin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.one_click_login_phone_bg_custom_view, null, false);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Builds a view pinned to the top end corner whose text opens the online service chat through
     * onProblemClicked and openQqService.
     */
    public static View createProblemView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View problemView = inflater.inflate(R.layout.one_click_login_have_problem_custom_view, null, false);
        View tvProblem = problemView.findViewById(R.id.tv_have_problem);
        tvProblem.setOnClickListener((v) -> {
            onProblemClicked(context, v);
        });
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        problemView.setLayoutParams(layoutParams);
        return problemView;
    }

    /**
     * Passes only the context on to openQqService.
     */
    private static void onProblemClicked(Context context, View view) {
        openQqService(context);
    }

    /**
     * Pinned 1 dp below the top and sized to its own content.
     */
    public static View createTestTipsView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View testTips = inflater.inflate(R.layout.user_onekey_test_tips, null, false);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.topMargin = SizeUtils.dp2px(1.0F);
        testTips.setLayoutParams(layoutParams);
        return testTips;
    }

    /**
     * 切换其他手机号登录的视图
     */
    public static View createChangePhoneView(Context context, float top) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View changePhone = inflater.inflate(R.layout.login_jg_one_click_change_phone_view, null, false);
        View tvChangePhone = changePhone.findViewById(R.id.tv_change_phone);
        tvChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped so that a double tap does not start
                // PhoneCodeLoginActivity twice.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // true becomes the isshowback extra, unlike the failure fallback in
                // onLoginAuthResult, which passes false.
                goToPhoneCodeLogin(context, true);
            }
        });
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = SizeUtils.dp2px(top);
        changePhone.setLayoutParams(layoutParams);
        return changePhone;
    }

    /**
     * Pinned to the bottom center, 100 dp up; its three icons lead to onQqClicked, onWechatClicked
     * and onPasswordClicked.
     */
    public static View createBottomView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View bottomView = inflater.inflate(R.layout.user_onekey_bottom_custom_view, null, false);
        ImageView ivQq = bottomView.findViewById(R.id.iv_qq);
        ivQq.setOnClickListener((v) -> {
            onQqClicked(context, v);
        });
        ImageView ivWeChat = bottomView.findViewById(R.id.iv_wechat);
        ivWeChat.setOnClickListener((v) -> {
            onWechatClicked(context, v);
        });
        ImageView ivPassword = bottomView.findViewById(R.id.iv_password);
        ivPassword.setOnClickListener((v) -> {
            onPasswordClicked(context, v);
        });
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.bottomMargin = SizeUtils.dp2px(100.0F);
        bottomView.setLayoutParams(layoutParams);
        return bottomView;
    }

    /**
     * QQ uses login type 1 and WeChat type 2, both with a null token; both go through
     * goToThirdLogin, so until the privacy box is checked a tap gives only a toast and a
     * vibration.
     */
    private static void onQqClicked(Context context, View v) {
        //统计
        HashMap<String, String> map = new HashMap<>();
        map.put("jiguang", "一键登录页面-qq登录按钮点击次数");
        StatisticsUtils.onEvent(context, "4022", map);
        goToThirdLogin(context, 1, null);
    }

    private static void onWechatClicked(Context context, View v) {
        //统计
        HashMap<String, String> map = new HashMap<>();
        map.put("jiguang", "一键登录页面-微信登录按钮点击次数");
        StatisticsUtils.onEvent(context, "4022", map);
        goToThirdLogin(context, 2, null);
    }

    /**
     * Password login skips checkPrivacyAgreed, unlike the QQ, WeChat and one-key routes.
     */
    private static void onPasswordClicked(Context context, View v) {
        goToPwdLogin(context, true);
    }

    /**
     * 跳转手机验证码登录
     */
    private static void goToPhoneCodeLogin(Context context, boolean bpPwdLogin) {
        stopHeartbeat();
        Intent intent = new Intent(context, PhoneCodeLoginActivity.class);
        intent.putExtra("isshowback", bpPwdLogin);
        CommUtils.startActivity(context, intent);
        HashMap<String, String> map = new HashMap<>();
        map.put("jiguang", "一键登录页面-其他手机号登录点击次数");
        StatisticsUtils.onEvent(context, "4022", map);
        postLoginFinishEvent();
    }

    /**
     * 密码登录
     */
    private static void goToPwdLogin(Context context, boolean bpPwdLogin) {
        //统计
        HashMap<String, String> map = new HashMap<>();
        map.put("jiguang", "一键登录页面-密码登录按钮点击次数");
        StatisticsUtils.onEvent(context, "4022", map);

        stopHeartbeat();
        Intent intent = new Intent(context, PwdLoginActivity.class);
        intent.putExtra("isshowback", bpPwdLogin);
        CommUtils.startActivity(context, intent);
        postLoginFinishEvent();
    }

    /**
     * 跳转第三方登录路由页，需已同意协议
     */
    private static void goToThirdLogin(Context context, int loginType, String onekeyToken) {
        stopHeartbeat();
        if (!checkPrivacyAgreed(context)) {
            return;
        }
        Intent intent = new Intent(context, ThirdLoginRouterActivity.class);
        intent.putExtra("login_type", loginType);
        intent.putExtra("onekey_token", onekeyToken);
        CommUtils.startActivity(context, intent);
        postLoginFinishEvent();
    }

    /**
     * On false it shows the tips_login_agree_privacy toast and a short vibration; it reads only
     * the static flag and does not query the SDK's checkbox.
     */
    private static boolean checkPrivacyAgreed(Context context) {
        if (!privacyAgreed) {
            ToastUtils.showShort(R.string.tips_login_agree_privacy);
            UiUtils.vibrateShort(context);
            return false;
        }
        return true;
    }

    /**
     * The value 600 is posted by all three goTo helpers, while the page's code 1 event posts the
     * same key with 0.
     */
    private static void postLoginFinishEvent() {
        EventBus.getInstance().post("splash_finish", 600);
    }

    /**
     * Posts AGREEMENT_ACCEPTED with true on the event bus; it does not change privacyAgreed.
     */
    public static void postAgreementAccepted() {
        EventBus.getInstance().post(EventKeys.AGREEMENT_ACCEPTED, true);
    }

    /**
     * Stops the heartbeat, returns at once on a null activity, then opens either profile
     * completion or, for sourceType 1, the main screen. Finally, if the test tips view is still
     * reachable, it schedules the auth page's dismissal 150 ms later.
     */
    public static void loginSuccessGoTarget2(Activity activity, UserEntity info) {
        LogUtils.error("----loginSuccessGoTarget()---" + sourceType);
        stopHeartbeat();

        if (null == activity) {
            return;
        }
        // 如果没有完善资料，跳转到完善资料页面
        if (null != info && info.getIs_complete() == 0) {
            LogUtils.info("SplashActivity-tag", "没有完善个人资料，跳转完善个人资料");
            Bundle params = new Bundle();
            params.putSerializable("name", info.getThirdNikeName());
            params.putSerializable("img", info.getThirdImg());
            params.putSerializable("sex", info.getThirdSex());
            SubPageActivity.startSubPageActivity(activity, UserDataPerfectFragment.class, params);

            UserConfig.getInstance().setFirstLogin(info.isFirst_login());

            LoginLogReportManager.Companion.getInstanceLazy().reportLogin(1);
        } else {
            // Only sourceType 1 reports login with 0 and starts main; any other value goes
            // straight to the reset below. A null info still starts main, just without setting the
            // first-login flag.
            if (sourceType == 1) {
                if (null != info) {
                    Log.d("UserLog-ts", "thirdLoginData != null, isFirst? = " + info.isFirst_login());
                    UserConfig.getInstance().setFirstLogin(info.isFirst_login());
                }
                LogUtils.info("SplashActivity-tag", "登陆成功去首页");
                LoginLogReportManager.Companion.getInstanceLazy().reportLogin(0);
                CcRouter.loginSuccessStartMain();
            }
            LogUtils.info("SplashActivity-tag", "loginSuccessGoTarget方法调用 " + activity.getLocalClassName() + " finish");
            sourceType = -1;//恢复默认值
        }
        // The delay is queued on the auth view's own handler, so the dismissal runs after the
        // navigation above has been started.
        if (null != authPageView && authPageView.get() != null) {
            authPageView.get().postDelayed(() -> {
                dismissAuthPage(activity);
            }, 150);
        }
    }

    /**
     * Clicks the stored test tips view, which startLogin added with true as its second
     * addCustomView argument, then asks the SDK to dismiss the page and logs the result. The
     * calling activity is finished too, unless it is already finishing or is a
     * PhoneCodeLoginActivity.
     */
    private static void dismissAuthPage(Activity activity) {
        authPageView.get().performClick();
        JVerificationInterface.dismissLoginAuthActivity(true, (code, msg) -> onDismissResult(code, msg));
        if (!activity.isFinishing() && !(activity instanceof PhoneCodeLoginActivity)) {
            LogUtils.info("SplashActivity-tag", "loginSuccessGoTarget 资源释放 " + activity.getLocalClassName() + " finish");
            activity.finish();
        }
    }

    private static void onDismissResult(int code, String msg) {
        LogUtils.error("dismissLoginAuthActivity = " + code + " info = " + msg);
    }

    /**
     * The chat URL comes from the chat_to_online_service string, formatted with crm and the fixed
     * service number; any exception while building or starting the intent ends in a toast rather
     * than propagating.
     */
    private static void openQqService(Context context) {
        try {
            String serviceNumber = "800000000";
            String url = context.getString(R.string.chat_to_online_service, "crm", serviceNumber);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            CommUtils.startActivity(context, intent);
        } catch (Exception exception) {
            ToastUtils.showShort("请确认是否安装QQ");
        }
    }

    /**
     * Set by startLogin and read by loginSuccessGoTarget2 and dismissAuthPage; it is null until
     * startLogin first runs, and being weak it does not keep the page's view alive from this
     * static field.
     */
    public static WeakReference<View> authPageView = null;
}
