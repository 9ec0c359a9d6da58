/*
 * Builds one OkHttp client and one Retrofit on the base URL given to init, and creates the API
 * services from them. Each request passes first through sign, which adds the RequestSigner
 * headers, and then through switchHost, which may send it to another host. init must run before
 * getInstance. A later init, as HostConfig.switchToTest does, replaces the instance, so services
 * created earlier keep the old base URL.
 */
package com.ixsatra.mt.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's API on one base URL.
 */
public class ApiProvider {

    /**
     * Null until init has run.
     */
    private static ApiProvider instance;

    final Context context;
    private final OkHttpClient client;
    private final Retrofit retrofit;

    private ApiProvider(Context context, String baseUrl) {
        this.context = context;
        client = new OkHttpClient.Builder()
                .addInterceptor(ApiProvider::sign)
                .addInterceptor(ApiProvider::switchHost)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static void init(Context context, String baseUrl) {
        instance = new ApiProvider(context, baseUrl);
    }

    public static ApiProvider getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The base URL the services resolve their paths against.
     */
    public String baseUrl() {
        return retrofit.baseUrl().toString();
    }

    public void evictConnections() {
        // Closes the idle pooled connections; requests still in flight keep theirs.
        client.connectionPool().evictAll();
    }

    /**
     * Every request carries the headers of RequestSigner.
     */
    private static Response sign(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The time is taken for each request in milliseconds. Each value is URL-encoded so that a
        // non-ASCII token can't make OkHttp reject the header.
        Map<String, String> headers = RequestSigner.buildHeaders(String.valueOf(System.currentTimeMillis()));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), RequestSigner.encodeHeader(header.getValue()));
        }
        return chain.proceed(builder.build());
    }

    /**
     * A request marked with the header url_name (e.g. "pay", "face") goes to that name's host.
     */
    private static Response switchHost(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String name = request.header("url_name");
        if (name == null) {
            return chain.proceed(request);
        }
        HttpUrl host = HttpUrl.get(HostConfig.hostUrl(name));
        // Only the scheme, host and port come from the named host; the path and query stay, so
        // /api/x on the base host becomes /api/x on the other one.
        HttpUrl url = request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
        // The marker header is removed before sending, so the server never receives url_name.
        return chain.proceed(request.newBuilder().removeHeader("url_name").url(url).build());
    }
}
