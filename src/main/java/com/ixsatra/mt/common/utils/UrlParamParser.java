/*
 * Splits a URL's query string into a key-to-value map. extractQuery lowercases the URL and takes
 * the text after its last '?'. parseParams splits that on '&' and '='. getUrlParam reads one key,
 * returning null when it is absent.
 */
package com.ixsatra.mt.common.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {

    /**
     * 获取URL中的参数值，如果没有，返回空
     *
     * @param url 链接地址
     * @param key 查询参数名称
     * @return 参数值
     */
    public static String getUrlParam(String url, String key) {
        Map<String, String> params = UrlParamParser.parseParams(url);
        return params.get(key);
    }

    /**
     * 提前URL中链接地址的参数队列，如果没有，键值为空
     *
     * @param urlStr
     * @return
     */
    public static Map<String, String> parseParams(String urlStr) {
        String query = extractQuery(urlStr);
        Map<String, String> paramsMap = new HashMap<String, String>();

        if (query == null) {
            return paramsMap;
        }

        String[] params;
        String[] items;

        params = query.split("[&]");
        for (String item : params) {
            // Only the first two '=' parts are used, so a=1=2 stores 1. A bare key stores an empty
            // value, a repeated key keeps its last value, and a '#' fragment stays on the final
            // value.
            items = item.split("[=]");
            // 没有参数值，也返回空
            if (items.length > 1) {
                paramsMap.put(items[0], items[1]);
            } else if (!items[0].isEmpty()) {
                paramsMap.put(items[0], "");
            }
        }

        return paramsMap;
    }

    /**
     * 提取地址的查询部分
     * @param url
     * @return
     */
    private static String extractQuery(String url) {
        // Keys and values are lowercased too, so lookups need lowercase keys; url must be
        // non-null.
        url = url.trim().toLowerCase();
        String[] limits = url.split("[?]");
        String query = null;

        if (url.length() > 1 && limits.length > 1) {
            for (int i = 1; i < limits.length; i++) {
                query = limits[i];
            }
        }
        return query;
    }
}
