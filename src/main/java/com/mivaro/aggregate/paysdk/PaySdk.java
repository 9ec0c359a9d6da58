/*
 * Starts a payment by opening either a WeChat mini program or an Alipay page for an order number,
 * and reports the outcome through a ResultCallback. The WeChat path goes through the
 * MiniProgramApi stored by init, so init must run before launchMiniProgram. The Alipay path is
 * static and needs only an Activity. Both paths first reject an empty order number and accept a
 * null callback.
 */
package com.mivaro.aggregate.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.aggregate.paysdk.callback.ErrorCallback;
import com.mivaro.aggregate.paysdk.callback.MiniProgramApi;
import com.mivaro.aggregate.paysdk.callback.ResultCallback;
import com.mivaro.aggregate.paysdk.callback.SuccessCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * 用于进行支付的类，提供初始化方法和拉起微信支付宝支付方法
 */
public class PaySdk {
    private static final String msgWxNotInstalled = "未安装微信";
    private static final String msgWxLaunchSuccess = "拉起微信成功";
    private static final String msgWxLaunchFailed = "拉起微信失败";
    private static final String msgWxApiNotInitialized = "IWXAPI对象未初始化或未注册";
    private static final String msgAlipayNotInstalled = "未安装支付宝";
    private static final String msgAlipayLaunchSuccess = "拉起支付宝成功";
    private static final String msgAlipayLaunchFailed = "拉起支付宝失败";
    private static final String msgOrderNumberEmpty = "待支付订单号不能为空";

    // 微信小程序的原始ID及页面路径
    private static final String wxMiniProgramUserName = "YOUR_WX_MINI_PROGRAM_ID";
    private static final String wxMiniProgramPathPrefix = "pages/index/index?query=";


    /**
     * Static, so every caller shares it; it is null until init runs, and a later init replaces it.
     */
    private static MiniProgramApi miniProgramApi;

    private PaySdk() {
    }

    private static class InstanceHolder {
        private static final PaySdk instance = new PaySdk();
    }

    public static final PaySdk getInstance() {
        return InstanceHolder.instance;
    }

    public void init(PayConfig payConfig) {
        miniProgramApi = payConfig.getApi();
    }

    /**
     * @param orderNumber 待支付订单号
     * @param callback 支付结果回调
     */
    public void launchMiniProgram(String orderNumber, ResultCallback callback) {
        // Checked before miniProgramApi is used, so an empty or null order number is reported
        // through the callback even if init was never called.
        if (TextUtils.isEmpty(orderNumber)) {
            if (callback != null) {
                callback.onFailure(msgOrderNumberEmpty);
            }
            return;
        }
       
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxMiniProgramUserName;
        // The order number is appended unchanged, e.g. order 123 gives the path
        // pages/index/index?query=123.
        req.path = wxMiniProgramPathPrefix + orderNumber;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // Requires init to have stored a non-null api; the result comes only from the api's
        // callbacks, each forwarded unchanged to the ResultCallback.
        miniProgramApi.launch(req, new SuccessCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorMessage);
                }
            }
        });
    }

    /**
     * @param activity 注意传入ActivityContext
     * @param orderNumber 待支付订单号
     * @param callback 支付结果回调
     */
    public static void launchAlipay(Activity activity, String orderNumber, ResultCallback callback) {
        if (TextUtils.isEmpty(orderNumber)) {
            if (callback != null) {
                callback.onFailure(msgOrderNumberEmpty);
            }
            return;
        }

        // Builds an alipays scheme link whose page ends with the raw order number, e.g. order 123
        // ends it with query=123.
        Uri uri = Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=" + "pages/index/index?query=" + orderNumber);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app can handle the link, reports not installed and starts nothing.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) {
                callback.onFailure(msgAlipayNotInstalled);
            }
            return;
        }

        // A failure to start the activity is reported as launch failed instead of being thrown to
        // the caller.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(msgAlipayLaunchFailed);
            }
            return;
        }

        // Success here only means the activity was started, not that the payment completed.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
