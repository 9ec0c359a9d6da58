/*
 * Enqueues a raw call and turns its outcome into one ResponseCallback call: onSuccess with the
 * body parsed by Gson, or onFailure with a message.
 */
package com.ixsatra.mt.common.network;

import com.google.gson.Gson;
import com.ixsatra.mt.common.network.callback.ResponseCallback;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a raw Retrofit call and hands its JSON body, parsed into cls, to the callback.
 */
public class HttpRequest {

    public static <T> void request(Call<ResponseBody> call, Class<T> cls, ResponseCallback<T> callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status goes to onFailure with the HTTP reason phrase, and the body is
                // not read.
                if (!response.isSuccessful()) {
                    callback.onFailure(response.message());
                    return;
                }
                T data;
                try {
                    // If the body isn't JSON for cls or can't be read, the call ends in onFailure
                    // with the exception's message and onSuccess is not reached.
                    data = new Gson().fromJson(response.body().string(), cls);
                } catch (Exception e) {
                    callback.onFailure(e.getMessage());
                    return;
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }
}
