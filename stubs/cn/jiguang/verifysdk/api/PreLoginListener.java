/* Stand-in for JVerification (cn.jiguang.verifysdk.api, not served): preLogin's result (7000 = number fetched). */
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
