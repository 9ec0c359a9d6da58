/*
 * Builds a slide-style SmCaptchaWebView sized to the screen, configures it with a JSON style
 * block, and turns a passed check into a MessageBus event. createView stores the mode in a static
 * field and attaches a listener. When the user passes, the listener reads that static field and
 * posts the returned rid under CAPTCHA_RID_DEFAULT for mode 0, or under CAPTCHA_RID_OTHER for any
 * other value. setMode can change this routing after the view exists, because the field is read
 * when the callback fires, not when the view is built.
 */
package com.ixsatra.mt.room.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ixsatra.mt.arch.mvvm.event.MessageBus;
import com.ixsatra.mt.common.utils.EventKeys;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaViewUtil {

    /**
     * Shared by every view this class creates; whichever of createView or setMode wrote last
     * decides where any pending success is posted.
     */
    private static int mode;

    public static void setMode(int mode) {
        CaptchaViewUtil.mode = mode;
    }


    /**
     * The context must be an Activity, since it is cast to one to reach the window manager; any
     * other context throws ClassCastException. The declared JSONException can only come from
     * parsing the embedded style text.
     */
    public static SmCaptchaWebView createView(Context context, int mode) throws JSONException {
        CaptchaViewUtil.mode = mode;
        final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        final Point outPoint = new Point();
        display.getRealSize(outPoint);
        // getRealSize gives the full physical width, including system decorations, before SizeUtils.dp2px(40f)
        // is subtracted.
        int screenWidth = outPoint.x - SizeUtils.dp2px(40f);
        SmCaptchaWebView smCaptchaWebView = new SmCaptchaWebView(context);
        // Height is two thirds of the width: a 1080 px wide screen at density 3 loses 120 px,
        // giving a 960 x 640 view.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenWidth,
                (int) (screenWidth / 3.0f * 2));
        smCaptchaWebView.setLayoutParams(param);

        // 初始化SmCaptchaWebView
        SmCaptchaWebView.ResultListener resultListener = new SmCaptchaWebView.ResultListener() {
            @Override
            public void onReady() {
                Log.i("ShuMeiScrollBarUtil", "onReady");
            }

            @Override
            public void onSuccess(CharSequence rid, boolean pass) {
                // A failed attempt (pass false) posts nothing and is only logged below.
                if (pass) {
                    // Reads the static field rather than the captured parameter, so a later
                    // setMode or createView call redirects this view's result.
                    if (CaptchaViewUtil.mode == 0) {
                        MessageBus.getInstance().post(EventKeys.CAPTCHA_RID_DEFAULT, rid.toString());
                    } else {
                        MessageBus.getInstance().post(EventKeys.CAPTCHA_RID_OTHER, rid.toString());
                    }
                }
                // The logged mode is the createView parameter, which can differ from the static
                // value used above for routing.
                Log.d("ShuMeiScrollBarUtil",
                        "onSuccess rid:" + rid + " pass:" + pass + "  " + mode);
            }

            @Override
            public void onError(int code) {
                // Errors are only logged and no event is posted, so subscribers receive nothing on
                // failure.
                Log.i("ShuMeiScrollBarUtil", "code:" + code);
            }

            @Override
            public void onClose() {
                // 关闭验证码弹窗
            }
        };

        SmCaptchaWebView.SmOption smOption = new SmCaptchaWebView.SmOption();
        smOption.setOrganization("YOUR_ORGANIZATION");
        smOption.setAppId("YOUR_APP_ID");
        smOption.setMode("slide");
        Map<String, Object> exVal = new HashMap<String, Object>();
        // 自定义样式
        smOption.setCaptchaHtml("https://castatic.fengkongcloud.com/pr/v1.0.4/index.html");
        String capJson = "{\n" +
                "  \"customFont\": { \n" +
                "    \"name\": \"Walsheim\",\n" +
                "    \"url\": \"http://castatic.fengkongcloud.com/pr/v1.0.4/assets/GT-Walsheim-Pro-Bold.ttf\"\n" +
                "  },\n" +
                "  \"fontFamily\": \"Arial\",\n" +
                "  \"fontWeight\": 600,\n" +
                "  \"withTitle\": false,\n" +
                "  \"headerTitle\": \"Vertification1\",\n" +
                "  \"hideRefreshOnImage\": false,\n" +
                "  \"slideBar\": {\n" +
                "    \"color\": \"#141C30\",\n" +
                "    \"successColor\": \"#FFF\",\n" +
                "    \"showTipWhenMove\": true,\n" +
                "    \"process\": {\n" +
                "      \"border\": \"none\",\n" +
                "      \"background\": \"#F3F8CE\",\n" +
                "      \"successBackground\": \"#25BC73\",\n" +
                "      \"failBackground\": \"#F5E0E2\"\n" +
                "    },\n" +
                "    \"button\": {\n" +
                "      \"boxShadow\": \"none\",\n" +
                "      \"color\": \"#333\",\n" +
                "      \"background\": \"#F6FF7E\",\n" +
                "      \"successBackground\": \"#25BC73\",\n" +
                "      \"failBackground\": \"#ED816E\"\n" +
                "    }\n" +
                "  }\n" +
                "}";


        // This parse is what can throw createView's JSONException; the parsed object is handed to
        // the view under the key style.
        JSONObject captchaCssJson = new JSONObject(capJson);
        exVal.put("style", captchaCssJson);
        smOption.setExtOption(exVal);

        int initVal = smCaptchaWebView.initWithOption(smOption, resultListener);
        // A failed initialization is only logged and the view is still returned, so the return
        // value does not show whether it will work.
        if (SmCaptchaWebView.SMCAPTCHA_SUCCESS != initVal) {
            Log.e("ShuMeiScrollBarUtil", "init failed:" + initVal);
        }
        return smCaptchaWebView;
    }
}
