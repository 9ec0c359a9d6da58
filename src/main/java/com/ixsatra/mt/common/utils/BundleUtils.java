/*
 * Converts a Bundle to a flat JSON object of strings and back, so page arguments can travel as
 * text; value types are not kept.
 */
package com.ixsatra.mt.common.utils;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Page arguments as JSON text and back (the values are kept as text).
 */
public class BundleUtils {

    public static String toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // Each value is stored as its String.valueOf text, so a null value becomes
                    // "null" and numbers come back as strings.
                    json.put(key, String.valueOf(bundle.get(key)));
                } catch (JSONException ignored) {
                }
            }
        }
        return json.toString();
    }

    public static String wrap(Bundle bundle) {
        return toJson(bundle);
    }

    public static Bundle fromJson(String text) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(text)) {
            return bundle;
        }
        try {
            // Text that isn't a JSON object gives an empty bundle.
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, json.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return bundle;
    }

    /** A copy of the arguments. */
    public static Bundle convert(Bundle bundle) {
        // Returns a new Bundle with the same entries, so keys added to it don't reach the
        // original; null gives an empty one.
        return bundle == null ? new Bundle() : new Bundle(bundle);
    }
}
