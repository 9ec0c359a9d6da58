/*
 * Holds one process-wide WeChat API handle and turns an order's parameters into a payment request
 * sent through it. register must run first to create and register the handle. pay then checks, in
 * this order, that the handle exists and that WeChat is installed and new enough (error 1), then
 * that the required parameters are present (error 2). Only after both checks does it send the
 * request. The callback is stored on the singleton, so a later pay call replaces the earlier one's
 * callback.
 */
package com.ixsatra.mt.user.utils.pay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay through the WeChat SDK: the order's parameters go to WeChat as a PayReq. Without
 * WeChat (or too old a one) the callback gets error 1, and missing parameters error 2.
 */
public class WXPay {
    private static WXPay instance;
    private IWXAPI api;
    private PayCallback callback;

    public interface PayCallback {
        void onPaySuccess();

        void onPayError(int errorCode);

        void onPayCancel();
    }

    public static synchronized WXPay getInstance() {
        if (instance == null) {
            instance = new WXPay();
        }
        return instance;
    }

    public static void register(Context context, String appId) {
        // The application context is used so the handle does not keep a reference to the calling
        // screen.
        getInstance().api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        getInstance().api.registerApp(appId);
    }

    public void pay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr,
                    String timeStamp, String sign, PayCallback callback) {
        this.callback = callback;
        // The support level is compared against a fixed threshold; below it the call counts as
        // WeChat being unusable.
        if (api == null || !api.isWXAppInstalled() || api.getWXAppSupportAPI() < 0x21020001) {
            callback.onPayError(1);
            return;
        }
        // packageValue is not among the checked fields, so it may be empty.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(prepayId)
                || TextUtils.isEmpty(nonceStr) || TextUtils.isEmpty(timeStamp) || TextUtils.isEmpty(sign)) {
            callback.onPayError(2);
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }
}
