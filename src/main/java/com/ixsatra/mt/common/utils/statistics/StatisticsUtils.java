/*
 * Every event method ends in one of two onEvent overloads, which pass the event id, with or
 * without a parameter map, straight to MobclickAgent.onEvent; the other names only forward to
 * them. The singleton holds nothing but a channel string, set by init and by recordLimit alike.
 * record counts nothing: it copies text to the system clipboard.
 */
package com.ixsatra.mt.common.utils.statistics;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixsatra.mt.common.utils.CommUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Counts the app's events with Umeng analytics, tagged with the distribution channel.
 */
public class StatisticsUtils {
    private static final StatisticsUtils instance = new StatisticsUtils();
    /**
     * The last value given to init or recordLimit; null until either one is called.
     */
    private String channel;

    public static StatisticsUtils getInstance() {
        return instance;
    }

    public void init(String channel) {
        this.channel = channel;
    }

    public void recordLimit(String channel) {
        this.channel = channel;
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }

    public static void onEventMap(Context context, String eventId, Map<String, String> params) {
        onEvent(context, eventId, params);
    }

    public static void onEventWithParams(Context context, String eventId, Map<String, String> params) {
        onEvent(context, eventId, params);
    }

    public static void recordEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void recordEvent(Context context, String eventId, Map<String, String> params) {
        onEvent(context, eventId, params);
    }

    public static void reportEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onSimpleEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onPageEvent(Context context, String page) {
        // The page name itself is sent as the event id.
        onEvent(context, page);
    }

    public static void report(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void report(String eventId, Map<String, String> params) {
        // Takes the app context from CommUtils, so it can be called without a Context at hand.
        onEvent(CommUtils.getContext(), eventId, params);
    }

    /** Copies the text a web page hands over to the clipboard. */
    public static void record(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; in that case the text is not copied.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
