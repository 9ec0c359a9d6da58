package com.ixsatra.mt.common.network.rx;

import io.reactivex.ObservableTransformer;

/**
 * The schedulers of rxnetwork.RxSchedulers, in the form the hall and message models call:
 * applySchedulers also names the response's data type R; the envelope passes on unchanged.
 */
public class RxSchedulers {

    public static <T, R> ObservableTransformer<T, T> applySchedulers() {
        return com.ixsatra.mt.common.network.rxnetwork.RxSchedulers.applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return com.ixsatra.mt.common.network.rxnetwork.RxSchedulers.ioToMain();
    }
}
