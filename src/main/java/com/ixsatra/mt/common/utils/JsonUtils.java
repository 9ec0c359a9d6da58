/*
 * Converts objects to and from JSON through one shared Gson. It also reads an asset file whole
 * into a UTF-8 string.
 */
package com.ixsatra.mt.common.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * JSON to and from objects, and JSON shipped in the app's assets.
 */
public class JsonUtils {
    /**
     * Built once and reused by every conversion.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** The asset's text, or "" when it can't be read. */
    public static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads 4 KB at a time and stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // All bytes are gathered before decoding, so a multibyte UTF-8 character split across
            // two chunks still decodes whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset makes open throw IOException, which also lands here.
            return "";
        }
    }

    public static String getJsonFromAssets(Context context, String fileName) {
        return readAsset(context, fileName);
    }
}
