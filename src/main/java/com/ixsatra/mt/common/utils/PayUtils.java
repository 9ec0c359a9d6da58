/*
 * Starts payments through an aggregate pay SDK, either as a WeChat mini program or as Alipay from
 * an Activity. Both paths show the SDK's failure message as a short toast. The mini-program path
 * registers a WeChat API object and gives it to the SDK wrapped in WxMiniProgramLauncher, which is
 * how the SDK reaches WeChat.
 */
package com.ixsatra.mt.common.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.mivaro.aggregate.paysdk.callback.ResultCallback;
import com.mivaro.aggregate.paysdk.PaySdk;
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
    public static void launchWxMiniProgram(Context context, String token, ResultCallback resultCallback) {
        // A null context returns without starting any payment.
        if (context == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        api.registerApp("YOUR_WECHAT_APP_ID");

        // init runs on every call, before launchMiniProgram, so the SDK holds a launcher built on
        // this call's API when the token is passed.
        PaySdk.getInstance().init(new com.mivaro.aggregate.paysdk.PayConfig.Builder()
                .setApi(new WxMiniProgramLauncher(api))
                .build());
        PaySdk.getInstance().launchMiniProgram(token, new ResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s) {
                ToastUtils.showShort(s);
            }
        });
    }

    /**
     * Note: this method must be called from an Activity.
     *
     * @param activity
     * @param token
     */
    public static void startPayFromActivity(Activity activity, String token, ResultCallback resultCallback) {
        // A null activity returns without starting any payment.
        if (activity == null) {
            return;
        }

        PaySdk.launchAlipay(activity, token, new ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s) {
                ToastUtils.showShort(s);
            }
        });
    }
}
