/* Stand-in for JVerification (cn.jiguang.verifysdk.api, not served): the auth page's look. One-key login is
 * unavailable in the stand-in, so no auth page is shown and the settings are taken and not kept. */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.List;

public class JVerifyUIConfig {

    private JVerifyUIConfig() {
    }

    public static class Builder {
        public Builder setAuthBGImgPath(String a) {
            return this;
        }

        public Builder setAuthBGGifPath(String a) {
            return this;
        }

        public Builder setNavHidden(boolean a) {
            return this;
        }

        public Builder setNavTransparent(boolean a) {
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean a) {
            return this;
        }

        public Builder setStatusBarHidden(boolean a) {
            return this;
        }

        public Builder setStatusBarDarkMode(boolean a) {
            return this;
        }

        public Builder setStatusBarTransparent(boolean a) {
            return this;
        }

        public Builder setLogoHidden(boolean a) {
            return this;
        }

        public Builder setLogoWidth(int a) {
            return this;
        }

        public Builder setLogoHeight(int a) {
            return this;
        }

        public Builder setLogoOffsetY(int a) {
            return this;
        }

        public Builder setLogoImgPath(String a) {
            return this;
        }

        public Builder setNumberColor(int a) {
            return this;
        }

        public Builder setNumberSize(Number a) {
            return this;
        }

        public Builder setNumberTextBold(boolean a) {
            return this;
        }

        public Builder setNumFieldOffsetY(int a) {
            return this;
        }

        public Builder setNumberFieldHeight(int a) {
            return this;
        }

        public Builder setLogBtnText(String a) {
            return this;
        }

        public Builder setLogBtnTextColor(int a) {
            return this;
        }

        public Builder setLogBtnImgPath(String a) {
            return this;
        }

        public Builder setLogBtnWidth(int a) {
            return this;
        }

        public Builder setLogBtnHeight(int a) {
            return this;
        }

        public Builder setLogBtnTextBold(boolean a) {
            return this;
        }

        public Builder setLogBtnTextSize(int a) {
            return this;
        }

        public Builder setLogBtnOffsetY(int a) {
            return this;
        }

        public Builder setSloganHidden(boolean a) {
            return this;
        }

        public Builder setSloganOffsetY(int a) {
            return this;
        }

        public Builder setSloganBottomOffsetY(int a) {
            return this;
        }

        public Builder setSloganTextColor(int a) {
            return this;
        }

        public Builder setSloganTextSize(int a) {
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> a) {
            return this;
        }

        public Builder setAppPrivacyColor(int a, int b) {
            return this;
        }

        public Builder setPrivacyText(String a, String b) {
            return this;
        }

        public Builder setPrivacyState(boolean a) {
            return this;
        }

        public Builder setPrivacyTextSize(int a) {
            return this;
        }

        public Builder setPrivacyOffsetX(int a) {
            return this;
        }

        public Builder setPrivacyOffsetY(int a) {
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean a) {
            return this;
        }

        public Builder setPrivacyCheckboxSize(int a) {
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean a) {
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean a) {
            return this;
        }

        public Builder setCheckedImgPath(String a) {
            return this;
        }

        public Builder setUncheckedImgPath(String a) {
            return this;
        }

        public Builder setNeedStartAnim(boolean a) {
            return this;
        }

        public Builder setNeedCloseAnim(boolean a) {
            return this;
        }

        public Builder setDialogTheme(int a, int b, int c, int d, boolean e) {
            return this;
        }

        public Builder enableHintToast(boolean a, Toast b) {
            return this;
        }

        /**
         * Here the view is placed nowhere and the click callback is never called, whereas
         * JVerification puts the custom view on its auth page and calls the callback when that
         * view is clicked.
         */
        public Builder addCustomView(View a, boolean b, JVerifyUIClickCallback c) {
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
