/*
 * Sends GET requests on a bare OkHttp client, without the API's signing headers or host switching.
 */
package com.ixsatra.mt.common.network;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A plain HTTP client for downloads outside the API.
 */
public class NetworkClient {

    private static final NetworkClient instance = new NetworkClient();

    private final OkHttpClient client = new OkHttpClient();

    public static NetworkClient getInstance() {
        return instance;
    }

    public void get(String url, Callback callback) {
        // The callback runs on an OkHttp worker thread, not on the main thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
