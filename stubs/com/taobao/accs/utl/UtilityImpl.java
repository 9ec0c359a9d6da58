// Stand-in for the ACCS UtilityImpl in Umeng push 6.0.1. The served class needs Alibaba's security guard SDK
// (com.alibaba.wireless.security, native, not served), so it cannot load here. The app asks only whether this is
// its main process, which Umeng common's UMUtils answers.
package com.taobao.accs.utl;

import android.content.Context;

import com.umeng.commonsdk.utils.UMUtils;

public class UtilityImpl {

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }
}
