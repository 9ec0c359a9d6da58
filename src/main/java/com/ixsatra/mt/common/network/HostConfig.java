package com.ixsatra.mt.common.network;

import com.ixsatra.mt.common.model.api.ApiUrls;

/**
 * Which host the API calls go to: the regular one, or the test one after switchToTest.
 * A request named with url_name goes to the host of the setting "mt.&lt;name&gt;_base_url"
 * (a system property), by default the current one.
 */
public class HostConfig {

    private static boolean test;

    public static void switchToTest() {
        test = true;
        ApiProvider.init(ApiProvider.getInstance().context, ApiUrls.testBaseUrl);
    }

    public static boolean isTest() {
        return test;
    }

    static String hostUrl(String name) {
        return System.getProperty("mt." + name + "_base_url", test ? ApiUrls.testBaseUrl : ApiUrls.apiBaseUrl);
    }
}
