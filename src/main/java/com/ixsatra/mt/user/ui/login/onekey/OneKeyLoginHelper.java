/*
 * Opens a full-screen one-tap binding page through JVerificationInterface, with the number field,
 * button, slogan and custom views placed relative to a fraction of the screen height. A 6000
 * result starts ThirdLoginRouterActivity with login type 4 and the returned string. Any result
 * other than 6000 or 6002 falls back to the SMS bind-phone page and then tears the auth page down
 * through clickTipThenDismiss. The tip view is kept in a static weak reference so that dismissal
 * can click it later without keeping the view alive.
 */
package com.ixsatra.mt.user.ui.login.onekey;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.utils.CommUtils;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.login.BindPhoneFragmentStep1;
import com.ixsatra.mt.user.ui.login.ThirdLoginRouterActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OneKeyLoginHelper {
    /**
     * This is the bundle key under which openBindPhone always stores bind type 1.
     */
    public final static String BIND_TYPE_EXTRA = "bind_type";
    /**
     * Holds the tip view from the most recent startOneKeyLogin call. It is held weakly, so it may
     * be null or cleared, and clickTipThenDismiss checks for both.
     */
    public static WeakReference<View> cachedTipView = null;
    private static final String TAG = "JVerifyLoginHelper";

    /**
     * Each call builds a new config and tip view, replaces cachedTipView, and registers the config
     * before loginAuth opens the page.
     */
    public static void startOneKeyLogin(final Context context) {
        JVerifyUIConfig uiConfig;
        int screenHeight = ScreenUtils.Display2.getDisplay(context);
        // This is screenHeight passed through px2dp, times 0.43, truncated. Example: if px2dp
        // yields 2000, topDp is 860, the button sits at 925, the slogan at 987 and the
        // change-phone link at 1002.
        int topDp = (int) (UiUtils.px2dp(context, screenHeight) * (0.43));
        int topDpShowLogo = topDp + 65; //按钮位于Logo 偏移位置
        // The tip view is cached before it is added to the page, so a later failure result can
        // reach it.
        View tipView = createTestTipView(context);
        cachedTipView = new WeakReference<>(tipView);

        List<PrivacyBean> privacyBeans = new ArrayList<>();
        // The privacy link points to ApiUrls.BASE_URL plus the agreement path.
        privacyBeans.add(new PrivacyBean("《观它用户协议与隐私政策》", ApiUrls.BASE_URL + "agreement/agreement", ""));

        // The privacy state starts accepted with its checkbox hidden. The background view gets
        // topDp converted with dp2px, so its top edge sits at the number field's offset. The
        // change-phone link goes 77 dp below the button offset, which is 15 dp under the slogan at
        // 62 dp.
        uiConfig = new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("ic_jg_one_click_login_bg")
                .setNavHidden(true)
                .setStatusBarColorWithNav(true)
                .setStatusBarHidden(true)
                .setStatusBarDarkMode(false)
                .setStatusBarTransparent(true)
                .setLogoHidden(true)
                .setSloganBottomOffsetY(30)
                .setNumberColor(Color.parseColor("#ffffff"))
                .setNumberSize(Integer.valueOf(24))
                .setNumberTextBold(true)
                .setNumFieldOffsetY(topDp) //手机号 偏移
                .setNumberFieldHeight(55)
                .setLogBtnText("用此手机号一键绑定")
                .setLogBtnTextColor(Color.parseColor("#0D0D0D"))
                .setLogBtnImgPath("ic_jg_one_click_phone_login_bg") // 按钮图片
                .setLogBtnWidth(290)
                .setLogBtnHeight(55)
                .setLogBtnTextBold(true)
                .setLogBtnTextSize(15)
                .setLogBtnOffsetY(topDpShowLogo) //手机按钮 偏移
                .setSloganOffsetY(topDpShowLogo + 62)
                .setSloganTextColor(Color.parseColor("#bdbdbd"))
                .setSloganTextSize(10)
                .addCustomView(createTopView(context), true, null)
                .addCustomView(createBgView(context, SizeUtils.dp2px(topDp)), false, null)
                .addCustomView(createChangePhoneView(context, topDpShowLogo + 77), false, null)
                .addCustomView(tipView, true, null)
                .setPrivacyNameAndUrlBeanList(privacyBeans)
                .setAppPrivacyColor(Color.parseColor("#bdbdbd"), Color.parseColor("#FFF4D716"))
                .setPrivacyCheckboxHidden(true)
                .setPrivacyState(true)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyText("绑定即代表同意 ", "\n")
                .setSloganHidden(false)
                .setPrivacyOffsetY(48)
                .build();
        // The config is registered before loginAuth so the page opens with this layout.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
        JVerificationInterface.loginAuth(context, true, (code, msg, operator) -> {
            LogUtils.error(" onekey onResult  = " + code);
            // On 6000 the msg string is passed on as onekey_token, with login_type 4.
            if (code == 6000) {
                openThirdLogin(context, 4, msg);//一键登录使用第三方登录入口绑定
            } else if (code != 6002) {
                LogUtils.error("jlog loginAuth msg =" + msg);
                //一键登录失败时跳转到绑定手机号界面
                openBindPhone(context);
                clickTipThenDismiss();
            }
        });
    }

    /**
     * Inflates the 264 dp-tall header, pinned to the top and centred horizontally.
     */
    private static View createTopView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(264));
        View bgView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.user_onekey_bind_top, null, false);
        ImageView backView = bgView.findViewById(R.id.iv_left_back);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bgView.setLayoutParams(layoutParams);
        return bgView;
    }

    /**
     * Inflates the tip layout pinned 1 dp below the top; this is the view clickTipThenDismiss
     * clicks.
     */
    public static View createTestTipView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View bgView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.user_onekey_test_tips, null, false);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.topMargin = SizeUtils.dp2px(1);
        bgView.setLayoutParams(layoutParams);
        return bgView;
    }

    /**
     * topMargin is already in pixels, because startOneKeyLogin converts topDp with dp2px before
     * calling.
     */
    public static View createBgView(Context context, int topMargin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View bgView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.one_click_login_phone_bg_custom_view, null, false);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = topMargin;
        bgView.setLayoutParams(layoutParams);
        return bgView;
    }

    /**
     * Unlike createBgView, height here is in dp and converted inside. The link's own handler opens
     * the bind page and does not dismiss the auth page.
     */
    public static View createChangePhoneView(Context context, float height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View bgView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.login_jg_one_click_change_phone_view, null, false);
        TextView tvChangePhone = bgView.findViewById(R.id.tv_change_phone);
        tvChangePhone.setText("手机号验证码绑定");
        tvChangePhone.setOnClickListener(v -> {
            onChangePhoneClick(context, v);
        });
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = SizeUtils.dp2px(height);
        bgView.setLayoutParams(layoutParams);
        return bgView;
    }

    private static void onChangePhoneClick(final Context context, View v) {
        openBindPhone(context);
    }

    /**
     * Starts SubPageActivity with BindPhoneFragmentStep1 as the CLASSFRAMENT extra and a bundle
     * carrying bind type 1 under the key bundle.
     */
    private static void openBindPhone(final Context context) {
        Intent intent = new Intent(context, SubPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BIND_TYPE_EXTRA, 1);
        intent.putExtra("CLASSFRAMENT", BindPhoneFragmentStep1.class);
        intent.putExtra("bundle", bundle);
        CommUtils.startActivity(context, intent);
    }

    /**
     * Passes the login type and the auth result string as the login_type and onekey_token extras.
     */
    private static void openThirdLogin(final Context context, int type, String token) {
        Intent intent = new Intent(context, ThirdLoginRouterActivity.class);
        intent.putExtra("login_type", type);
        intent.putExtra("onekey_token", token);
        CommUtils.startActivity(context, intent);
    }

    /**
     * Returns without doing anything if no tip view is cached or the view has been collected.
     * Otherwise it clicks the tip view now and hands off to dismissAuthPage 100 ms later.
     */
    public static void clickTipThenDismiss() {
        if (cachedTipView == null|| cachedTipView.get()==null)
            return;
        cachedTipView.get().performClick();
        cachedTipView.get().postDelayed(() -> {
            dismissAuthPage();
        }, 100);
    }

    /**
     * Reached only from the delayed post in clickTipThenDismiss. It clicks the tip view a second
     * time, then dismisses the auth activity with true and logs the callback's code and content.
     */
    private static void dismissAuthPage() {
        cachedTipView.get().performClick();
        JVerificationInterface.dismissLoginAuthActivity(true, (code, content) -> logDismissResult(code, content));
    }

    private static void logDismissResult(int code, String content) {
        LogUtils.error("dismissLoginAuthActivity = " + code + " info = " + content);
    }
}
