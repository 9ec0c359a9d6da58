/*
 * Adapts a WeChat IWXAPI to the pay SDK's MiniProgramApi so the SDK can open a mini program.
 */
package com.ixsatra.mt.common.utils;

import com.mivaro.aggregate.paysdk.callback.ErrorCallback;
import com.mivaro.aggregate.paysdk.callback.MiniProgramApi;
import com.mivaro.aggregate.paysdk.callback.SuccessCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 拉起微信小程序
 */
public class WxMiniProgramLauncher implements MiniProgramApi {
    private IWXAPI wxApi;

    public WxMiniProgramLauncher(IWXAPI api) {
        wxApi = api;
    }

    @Override
    public void launch(final WXLaunchMiniProgram.Req req, final SuccessCallback successCallback, final ErrorCallback errorCallback) {

        // sendReq reports only whether the request reached WeChat, so success is signalled at
        // dispatch, not when the mini program finishes.
        if (wxApi.sendReq(req)) {
            successCallback.onSuccess();
        } else {
            errorCallback.onError("调用失败");
        }

    }
}
