package com.ixsatra.mt.common.network;

import android.content.Context;

/**
 * The app's API on one base URL (the network layer fills in the services).
 */
public class ApiProvider {
    private static String baseUrl;

    public static void init(Context context, String url) {
        baseUrl = url;
    }
}
