/*
 * Implemented by the host app to send a mini program launch request and report the result through
 * the success or error callback.
 */
package com.mivaro.aggregate.paysdk.callback;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * 拉起微信小程序支付的API，便于调用
 */
public interface MiniProgramApi {
    void launch(WXLaunchMiniProgram.Req req, SuccessCallback successCallback, ErrorCallback errorCallback);
}
