/* Stand-in for JVerification (cn.jiguang.verifysdk.api.JVerificationInterface, not served): a one-key sign-in that
 * is unavailable: checkVerifyEnable is false, preLogin answers 7001 and loginAuth 6001, so the callers fall back to
 * their other sign-in paths. Only a test's own setStandInToken call makes it answer 7000 / 6000 with that token.
 * Results come on the main thread, as the SDK's do. */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JVerificationInterface {
    private static final String UNAVAILABLE = "one-key login unavailable";
    private static volatile String standInToken;

    private JVerificationInterface() {
    }

    private static void onMain(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    /** For tests only: a non-null token makes one-key login available and successful with that token. */
    public static void setStandInToken(String token) {
        standInToken = token;
    }

    public static boolean checkVerifyEnable(Context context) {
        return standInToken != null;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        final boolean available = standInToken != null;
        onMain(() -> listener.onResult(available ? 7000 : 7001, available ? "prelogin success" : UNAVAILABLE));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig) {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        loginAuth(context, autoFinish, listener, null);
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        final String token = standInToken;
        onMain(() -> listener.onResult(token != null ? 6000 : 6001, token != null ? token : UNAVAILABLE, ""));
    }

    /** No auth page is ever open, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            onMain(() -> callback.onResult(0, "no auth page open"));
        }
    }
}
