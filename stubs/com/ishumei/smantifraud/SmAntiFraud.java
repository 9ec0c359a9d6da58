// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud, a vendor cloud, not served):
// create() records the options and derives a device id on the device itself (from ANDROID_ID and
// the organization); nothing is collected or sent.
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

public class SmAntiFraud {
    private static SmOption option;
    private static String deviceId = "";

    public static class SmOption {
        private Set<String> notCollect;
        private String organization;
        private String appId;
        private String publicKey;

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }

    public static synchronized void create(Context context, SmOption smOption) {
        option = smOption;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId != null ? androidId : context.getPackageName()) + "|" + smOption.organization + "|" + smOption.appId;
        deviceId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /** "" until create() has run. */
    public static synchronized String getDeviceId() {
        return deviceId;
    }
}
