package com.ixsatra.mt.common.network.callback;

/**
 * Receives the body of a request sent by HttpRequest, parsed into the class asked for.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String message);
}
