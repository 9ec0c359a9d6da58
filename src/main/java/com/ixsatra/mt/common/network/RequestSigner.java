package com.ixsatra.mt.common.network;

import com.ixsatra.mt.common.base.AppGlobals;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers every API request carries: the user's token, the push token and the time.
 */
public class RequestSigner {

    public static Map<String, String> buildHeaders(String timestamp) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("token", AppGlobals.getToken());
        headers.put("ptoken", AppGlobals.extraText);
        headers.put("timestamp", timestamp);
        return headers;
    }

    /**
     * Header values must be ASCII, so each is URL-encoded; null becomes "".
     */
    public static String encodeHeader(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
