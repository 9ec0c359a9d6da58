// Stand-in for the Umeng (agoo) Huawei channel registrar: where HMS is available it fetches the push token off
// the main thread and hands it to the app's HMS push service (onNewToken), as HMS does. Handing it on to
// Umeng's cloud has no counterpart here.
package org.android.agoo.huawei;

import android.app.Application;
import android.content.Intent;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

public class HuaWeiRegister {
    public static void register(final Application application) {
        new Thread(() -> {
            try {
                String token = HmsInstanceId.getInstance(application).getToken("", "HCM");
                application.startService(new Intent(HuaweiPushMessageService.ACTION_MESSAGING_EVENT)
                        .setPackage(application.getPackageName()).putExtra(HuaweiPushMessageService.EXTRA_TOKEN, token));
            } catch (ApiException e) {
                // HMS is not on this device: the Huawei channel stays off.
            }
        }, "hms-register").start();
    }
}
