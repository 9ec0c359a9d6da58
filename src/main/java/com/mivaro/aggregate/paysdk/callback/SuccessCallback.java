/*
 * Signals a successful MiniProgramApi launch; PaySdk forwards it to onSuccess.
 */
package com.mivaro.aggregate.paysdk.callback;

public interface SuccessCallback {
    void onSuccess();
}
