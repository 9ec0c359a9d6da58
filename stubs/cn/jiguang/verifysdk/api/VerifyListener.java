/* Stand-in for JVerification (cn.jiguang.verifysdk.api, not served): loginAuth's result (6000 = token given). */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
