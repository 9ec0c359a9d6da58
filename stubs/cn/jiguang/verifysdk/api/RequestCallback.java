/* Stand-in for JVerification (cn.jiguang.verifysdk.api, not served): result of dismissLoginAuthActivity. */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
