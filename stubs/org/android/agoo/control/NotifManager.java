// Stand-in for the agoo NotifManager in Umeng push 6.0.1: it reports a vendor channel's token to Umeng's push
// cloud over ACCS, which is not here, so the report goes nowhere.
package org.android.agoo.control;

import android.content.Context;

public class NotifManager {

    public void init(Context context) {
    }

    public void reportThirdPushToken(String token, String type, boolean isNewToken) {
    }
}
