package com.ixsatra.mt.common.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.mivaro.aggregate.paysdk.callback.b;
import com.mivaro.aggregate.paysdk.c;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付方式 微信 支付宝结算
 */
public class PayUtils {
    /**
     * 拉起微信小程序
     *
     * @param token
     */
    public static void launchWxMiniProgram(Context context, String token, b resultCallback) {
        // A null context returns at once and nothing is started.
        if (context == null) {
            return;
        }
        // The same app id is used both to create the API and to register it.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        api.registerApp("YOUR_WECHAT_APP_ID");

        // The launcher built here holds the freshly registered api, and each call builds a new
        // configuration before the token is passed on.
        c.a().a(new com.mivaro.aggregate.paysdk.b.a_2()
                .a(new WxMiniProgramLauncher(api))
                .a());
        c.a().a(token, new b() {
            @Override
            public void a() {

            }

            @Override
            public void a(String s) {
                ToastUtils.b(s);
            }
        });
    }

    /**
     * Note: this method must be called from an Activity.
     *
     * @param activity
     * @param token
     */
    public static void startPayFromActivity(Activity activity, String token, b resultCallback) {
        // A null activity returns at once and nothing is started.
        if (activity == null) {
            return;
        }

        c.a(activity, token, new b() {
            @Override
            public void a() {
            }

            @Override
            public void a(String s) {
                ToastUtils.b(s);
            }
        });
    }
}
