/* Stand-in for the Shumei captcha SDK (com.ishumei.sdk.captcha.SmCaptchaWebView, not served; the vendor's captcha
 * page and check run in its cloud). A real WebView showing a local slider page instead of the vendor's captcha:
 * sliding it to the end reports onSuccess(rid, true) with a new random rid; onReady when the page has loaded.
 * The page calls back through the JavaScript interface "smcaptcha" (pass(), close()). */
package com.ishumei.sdk.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;
import java.util.UUID;

public class SmCaptchaWebView extends WebView {
    public static final int SMCAPTCHA_SUCCESS = 0;
    /** Stand-in codes: organization or app id missing; no listener. */
    public static final int SMCAPTCHA_OPTION_ERROR = 1001;
    public static final int SMCAPTCHA_LISTENER_ERROR = 1002;

    private static final String PAGE = "<!DOCTYPE html><html><body style=\"margin:0;text-align:center;font:16px sans-serif\">"
            + "<p>向右拖动滑块完成验证</p>"
            + "<input id=\"s\" type=\"range\" min=\"0\" max=\"100\" value=\"0\" style=\"width:90%\" onchange=\""
            + "if(this.value==100){this.disabled=true;smcaptcha.pass();}else{this.value=0;}\">"
            + "</body></html>";

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public int initWithOption(SmOption option, ResultListener listener) {
        if (option == null || TextUtils.isEmpty(option.organization) || TextUtils.isEmpty(option.appId)) {
            return SMCAPTCHA_OPTION_ERROR;
        }
        if (listener == null) {
            return SMCAPTCHA_LISTENER_ERROR;
        }
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(listener), "smcaptcha");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onReady();
            }
        });
        loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
        return SMCAPTCHA_SUCCESS;
    }

    /** The page's calls, moved to the main thread. */
    private static final class Bridge {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final ResultListener listener;

        Bridge(ResultListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        public void pass() {
            String rid = UUID.randomUUID().toString().replace("-", "");
            main.post(() -> listener.onSuccess(rid, true));
        }

        @JavascriptInterface
        public void close() {
            main.post(listener::onClose);
        }
    }

    public interface ResultListener {
        void onReady();

        void onSuccess(CharSequence rid, boolean pass);

        void onError(int code);

        void onClose();
    }

    public static class SmOption {
        String organization;
        String appId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /** Captcha kind ("slide"); the stand-in page is always a slider. */
        public void setMode(String mode) {
        }

        /** The vendor's captcha page; not loaded by the stand-in. */
        public void setCaptchaHtml(String url) {
        }

        /** Styling of the vendor's page; not used by the stand-in. */
        public void setExtOption(Map<String, Object> extOption) {
        }
    }
}
