// Stand-in for the Huawei HMS push token source. HMS runs on Huawei and Honor devices only (Build.MANUFACTURER);
// there the token is derived from the app package and the device id (one token for the app on the device, whichever
// app id asks), elsewhere ApiException.
package com.huawei.hms.aaid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER) && !"honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            throw new ApiException("HMS is not available on this device");
        }
        return "hms-" + UUID.nameUUIDFromBytes((context.getPackageName() + "/"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes());
    }
}
