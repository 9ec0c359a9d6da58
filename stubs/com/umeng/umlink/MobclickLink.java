/* Stand-in for Umeng U-Link (com.umeng.umlink.MobclickLink, not served): handleUMLinkURI reads the link's path
 * and query parameters itself and hands them to UMLinkListener.onLink. */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public final class MobclickLink {
    private MobclickLink() {
    }

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (listener == null) {
            return;
        }
        if (uri == null) {
            listener.onError("no link");
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                query.put(name, value == null ? "" : value);
            }
        }
        String path = uri.getPath();
        listener.onLink(path == null ? "" : path, query);
    }
}
