/*
 * Drives a one-tap phone-binding dialog through JVerificationInterface. startPreLogin checks that
 * verification is available, runs pre-login, installs a dialog UI built by buildUiConfig and opens
 * the auth page, passing a successful result string to LoginViewModel.requestBindCaptcha.
 * buildUiConfig stores the dialog's message, link and icon views in static fields, so
 * showChangeNumTip can later turn that same dialog into a switch-account prompt. The close button,
 * auth event code 1 and the link all end by posting BIND_PHONE_DIALOG_CLOSE on the EventBus.
 * Tapping the switch icon runs resetLoginState, which wipes cached user, room and IM session data.
 */
package com.ixsatra.mt.user.ui.login.onekey;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.model.imcache.ImSession;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.widget.dialog.verify.VerifyEnableDialog;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.vm.LoginViewModel;

import java.util.ArrayList;
import java.util.List;

public class BindPhoneDialogHelper {
    private static String TAG = "JverifyBindPhoneDialogHelper";
    /**
     * These static UI handles are replaced on every buildUiConfig call, so they point at the views
     * of the most recently configured dialog and stay null until the first build.
     */
    static JVerifyUIConfig.Builder uiConfigBuilder;
    static TextView messageView;
    static TextView changeNumTextView;
    static ImageView changeNumIcon;

    /**
     * The context must be a FragmentActivity, because the unavailable-verification branch casts it
     * to show VerifyEnableDialog. isShowChangeNumber picks which dialog variant is built before
     * the auth page opens.
     */
    public static void startPreLogin(Context context, LoginViewModel mLoginViewModel, boolean isShowChangeNumber) {
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            VerifyEnableDialog verifyEnableDialog = new VerifyEnableDialog((FragmentActivity) context);
            verifyEnableDialog.show();
            return;
        }
        JVerificationInterface.preLogin(context, 3000, (code, msg) -> {
            // Only pre-login code 7000 continues; any other result ends the flow with no UI and no
            // callback.
            if (code == 7000) {
                applyCustomUi(context, mLoginViewModel, isShowChangeNumber);
                // The custom UI is applied first so that loginAuth shows the freshly built dialog
                // and its new static views.
                JVerificationInterface.loginAuth(context, false, (int code1, String message, String operator) -> {
                    // Code 6000 passes the returned message string to requestBindCaptcha; this is
                    // the same kind of string OneKeyLoginHelper forwards as onekey_token. Other
                    // result codes are ignored.
                    if (code1 == 6000) {
                        mLoginViewModel.requestBindCaptcha(message);
                    }
                }, new AuthPageEventListener() {
                    @Override
                    public void onEvent(int eventCode, String msgs) {
                        // Event code 1 is handled like the close button and posts the close event;
                        // every event, including code 1, is logged.
                        if (eventCode == 1) {
                            EventBus.getDefault()
                                    .post(EventKeys.BIND_PHONE_DIALOG_CLOSE, Boolean.TRUE);
                        }
                        Log.d(TAG, "[onEvent]. [" + eventCode + "]message=" + msgs);
                    }
                });
            }
        });
    }

    /**
     * Precondition: buildUiConfig must have run, or these static fields are null and the call
     * throws. It changes the link text to 取消, which the link's click handler checks so the link
     * closes the dialog instead of opening the bind-phone page, and it reveals the switch icon.
     */
    public static void showChangeNumTip() {
        messageView.setText("您的手机号已注册，是否切换该账号登录？");
        changeNumTextView.setText("取消");
        changeNumIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new config and new custom views on every call. The two variants differ in message
     * text, link size and colour, and login button image.
     */
    private static JVerifyUIConfig buildUiConfig(boolean isShowChangeNumber, Context context, LoginViewModel loginViewModel) {
        uiConfigBuilder = new JVerifyUIConfig.Builder();
        messageView = new TextView(context.getApplicationContext());
        messageView.setText(isShowChangeNumber ? "您的手机号已注册，是否切换该账号登录？" : "绑定手机领豪礼");
        messageView.setTextSize(15);
        messageView.setTextColor(context.getResources().getColor(R.color.color_363442));
        RelativeLayout.LayoutParams layoutMsg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutMsg.setMargins(0, SizeUtils.dp2px(220), 0, 0);
        layoutMsg.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);


        changeNumTextView = new TextView(context.getApplicationContext());
        changeNumTextView.setText("更换手机号");
        // In the bind variant the link is 13 sp grey, and in the switch variant it is 15 sp in the
        // same dark colour as the message.
        changeNumTextView.setTextSize(!isShowChangeNumber ? 13 : 15);
        changeNumTextView.setTextColor(context.getResources().getColor(isShowChangeNumber ? R.color.color_363442 : R.color.color_9390A0));
        RelativeLayout.LayoutParams layoutNum = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutNum.setMargins(0, SizeUtils.dp2px(322), 0, 0);
        layoutNum.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // The icon is 250x45 dp with a 261 dp top margin, matching setLogBtnWidth 250,
        // setLogBtnHeight 45 and setLogBtnOffsetY 261, so when shown it lines up with the login
        // button.
        changeNumIcon = new ImageView(context.getApplicationContext());
        changeNumIcon.setImageResource(R.drawable.icon_change_num);
        RelativeLayout.LayoutParams layoutIcon = new RelativeLayout.LayoutParams(SizeUtils.dp2px(250), SizeUtils.dp2px(45));
        layoutIcon.setMargins(0, SizeUtils.dp2px(261), 0, 0);
        layoutIcon.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Stays hidden until showChangeNumTip makes it visible.
        changeNumIcon.setVisibility(View.GONE);

        // Close button: 20 dp square, aligned to the parent's right edge with 10 dp top and right
        // margins.
        ImageView imageView = new ImageView(context.getApplicationContext());
        imageView.setImageResource(R.drawable.icon_bind_phone_close);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams1.setMargins(0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        ImageView loadingView = new ImageView(context);
        loadingView.setImageResource(R.drawable.umcsdk_load_dot_white);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(loadingLayoutParams);
        AnimationUtils.loadAnimation(context, R.anim.umcsdk_anim_loading);

        List<PrivacyBean> privacyBeans = new ArrayList<>();
        // The agreement link is built from ApiUrls.BASE_URL plus the agreement path.
        privacyBeans.add(new PrivacyBean("和《观它用户协议与隐私条款》并授予观它获取本机号码", ApiUrls.BASE_URL + "agreement/agreement", ""));

        // In switch mode the login button uses the same drawable as changeNumIcon.
        String btnImagePath = isShowChangeNumber ? "icon_change_num" : "ic_jg_one_click_phone_login_bg2";
        imageView.setLayoutParams(layoutParams1);
        messageView.setLayoutParams(layoutMsg);
        changeNumTextView.setLayoutParams(layoutNum);
        changeNumIcon.setLayoutParams(layoutIcon);
        // The dialog is 295x430 and the privacy box starts unchecked; the toast is supplied as the
        // hint shown about the unchecked agreement.
        uiConfigBuilder
                .setAuthBGImgPath("bg_bind_phone_dialog")
                .setLogoWidth(102)
                .setLogoHeight(102)
                .setLogoOffsetY(20)
                .setLogoImgPath("icon_bind_phone_safe")
                .setLogoHidden(false)
                .setNumberColor(0xff363442)
                .setLogBtnImgPath(btnImagePath)
                .setLogBtnText("")
                .setLogBtnWidth(250)
                .setLogBtnHeight(45)
                .setPrivacyNameAndUrlBeanList(privacyBeans)
                .setAppPrivacyColor(0xff9390A0, 0xff9390A0)
                .setCheckedImgPath("ic_login_agree_user_protocol_success")
                .setUncheckedImgPath("ic_login_agree_user_protocol_fail")
                .setSloganTextColor(0xffd4d2db)
                .setNumFieldOffsetY(183)
                .setSloganOffsetY(160)
                .setLogBtnOffsetY(261)
                .setNumberSize(28)
                .setPrivacyText("阅读并同意", "")
                .setPrivacyState(false)
                .setPrivacyTextSize(11)
                .setPrivacyOffsetY(20)
                .setPrivacyCheckboxSize(15)
                .setPrivacyOffsetX(23)
                .setNavTransparent(false)
                .setNeedCloseAnim(true)
                .setNeedStartAnim(true)
                .setDialogTheme(295, 430, 0, 0, false)
                .enableHintToast(true, Toast.makeText(context.getApplicationContext(), "请先同意用户协议与隐私协议", Toast.LENGTH_SHORT))
                .addCustomView(imageView, true, (context1, v) -> {//点击关闭按钮
                    // Closing is signalled only through this EventBus key; the handler itself does
                    // not call any dismiss method.
                    EventBus.getDefault()
                            .post(EventKeys.BIND_PHONE_DIALOG_CLOSE, Boolean.TRUE);
                })
                .addCustomView(messageView, false, (context1, v) -> {
                })
                .addCustomView(changeNumTextView, true, (context1, v) -> {
                    // The branch depends on the text alone. 取消 appears only after
                    // showChangeNumTip; otherwise the link first starts the full bind-phone
                    // activity and then posts the close event.
                    if (TextUtils.equals(changeNumTextView.getText().toString(), "取消")) {
                        EventBus.getDefault()
                                .post(EventKeys.BIND_PHONE_DIALOG_CLOSE, Boolean.TRUE);
                    } else {
                        CcRouter.startBindPhoneActivity();
                        EventBus.getDefault()
                                .post(EventKeys.BIND_PHONE_DIALOG_CLOSE, Boolean.TRUE);
                    }
                })
                .addCustomView(changeNumIcon, true, (context1, v) -> {
                    // The switch icon wipes the local login state and does not post the close
                    // event here.
                    resetLoginState();
                });
        return uiConfigBuilder.build();
    }

    //清空登录以及房间的相关信息
    private static void resetLoginState() {
        AppPrefs.getInstance().setCachedRoomId(0); //清空用户 直播间记录
        AppPrefs.getInstance().setCachedUid(0); // 清空用户 uid记录
        // The page and tab load counters and their flags are reset together, so the next loads
        // start counting from zero.
        AppGlobals.setPageLoadCount(0);
        AppGlobals.setTabLoadCount(0);
        AppGlobals.pageLoaded = false;
        AppGlobals.tabLoaded = false;
        AppPrefs.getInstance().setSessionCleared(true);// 缓存清空状态
        CcRouter.exitRoom(); // 退出房间服务
        CcRouter.dissmissFloatView();//移除悬浮窗
        // The IM session is cleared after the room exit and floating-view removal calls.
        ImSession.getInstance().clearSession();
        // The foreground flag is set 300 ms later on the main looper, whatever thread this method
        // runs on.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LifecycleUtils.setAppForeground(true);
            }
        }, 300);
    }

    /**
     * This must run before loginAuth. It rebuilds the static views and registers the config,
     * passing null as the second argument.
     */
    private static void applyCustomUi(Context context, LoginViewModel loginViewModel, boolean isShowChangeNumber) {
        JVerifyUIConfig uiConfig = buildUiConfig(isShowChangeNumber, context, loginViewModel);
        JVerificationInterface.setCustomUIWithConfig(uiConfig, null);
    }
}
