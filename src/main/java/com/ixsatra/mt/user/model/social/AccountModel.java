/*
 * Sends teen-mode requests and reports each outcome under an event key the caller picks. Each
 * public method subscribes to an api call, registers the subscription through addDisposable, and
 * passes a successful reply to a private handler that toasts any server message and posts true or
 * false under that key.
 */
package com.ixsatra.mt.user.model.social;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.model.BaseUserModel;

public class AccountModel extends BaseUserModel {

    /**
     * Sends code and mobile through openTeenMode; key never reaches the server and only names the
     * result event. A failure toasts a non-empty message but posts nothing under key, so only a
     * reply that reaches onSuccess produces an event.
     */
    public void submitCode(String key, String code, String mobile) {
        addDisposable(api.openTeenMode(code, mobile)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSubmitResponse((BaseResponse) o, key);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShort(msg);
                        }
                    }
                }));
    }

    /**
     * Posts true only for a non-null response with code 200, toasting its message when non-empty;
     * any other code posts false with no toast.
     */
    private void handleSubmitResponse(BaseResponse response, String key) {
        if (response != null && response.getCode() == 200) {
            if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtils.showShort(response.getMessage());
            }

            postEvent(key, true);
        } else {
            postEvent(key, false);
        }
    }

    /**
     * Calls closeTeenMode with the mobile only; unlike submitCode, its onFailure also posts false
     * under key.
     */
    public void requestCode(String key, String mobile) {
        addDisposable(api.closeTeenMode(mobile)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRequestResponse((BaseResponse) o, key);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShort(msg);
                        }

                        postEvent(key, false);
                    }
                }));
    }

    private void handleRequestResponse(BaseResponse response, String key) {
        if (response != null && response.getCode() == 200) {
            if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtils.showShort(response.getMessage());
            }

            postEvent(key, true);
        } else {
            postEvent(key, false);
        }
    }
}
