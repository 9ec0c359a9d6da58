/*
 * Launch outcome PaySdk reports to its caller; failures carry a message.
 */
package com.mivaro.aggregate.paysdk.callback;

public interface ResultCallback {
    void onSuccess();
    void onFailure(String message);
}
