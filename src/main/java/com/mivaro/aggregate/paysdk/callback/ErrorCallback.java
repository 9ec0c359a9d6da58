/*
 * Receives a failure message from a MiniProgramApi launch; PaySdk forwards it to onFailure.
 */
package com.mivaro.aggregate.paysdk.callback;

public interface ErrorCallback {
    void onError(String errorMessage);
}
