package com.ixsatra.mt.common.network.rxnetwork;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.common.model.entity.BaseResponse;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Hands an API response on: an envelope with code 200 (or a body without an envelope) to
 * onSuccess, any other code to onFailure with the server's message; a request that could not
 * reach the server to onNoNetWork, and an HTTP error to onFailure with its status.
 */
public abstract class ResponseObserver<T> extends DisposableObserver<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailure(String message, int code);

    protected void onNoNetWork() {
        ToastUtils.showShort("网络连接失败，请检查网络");
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse && ((BaseResponse) t).getCode() != 200) {
            onFailure(((BaseResponse) t).getMessage(), ((BaseResponse) t).getCode());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof IOException) {
            onNoNetWork();
        } else if (e instanceof HttpException) {
            onFailure(e.getMessage(), ((HttpException) e).code());
        } else {
            onFailure(e.getMessage(), -1);
        }
    }

    @Override
    public void onComplete() {
    }
}
