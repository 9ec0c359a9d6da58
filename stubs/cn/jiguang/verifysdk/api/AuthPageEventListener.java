/* Stand-in for JVerification (cn.jiguang.verifysdk.api, not served): auth page events. The stand-in opens no
 * auth page, so it sends none. */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String msg);
}
