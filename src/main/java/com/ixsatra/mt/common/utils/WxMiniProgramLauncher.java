package com.ixsatra.mt.common.utils;

import com.mivaro.aggregate.paysdk.callback.c;
import com.mivaro.aggregate.paysdk.callback.d;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 拉起微信小程序
 */
public class WxMiniProgramLauncher implements c {
    private IWXAPI wxApi;

    public WxMiniProgramLauncher(IWXAPI api) {
        wxApi = api;
    }

    @Override
    public void a(final WXLaunchMiniProgram.Req req, final d successCallback, final com.mivaro.aggregate.paysdk.a.a_2 errorCallback) {

        // A false result from sendReq goes to errorCallback with a fixed message; true goes to
        // successCallback.
        if (wxApi.sendReq(req)) {
            successCallback.a();
        } else {
            errorCallback.a("调用失败");
        }

    }
}
