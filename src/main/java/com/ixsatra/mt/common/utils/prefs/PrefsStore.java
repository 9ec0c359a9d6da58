/*
 * Wraps SharedPreferencesUtils.getInstance() in static int, String and boolean getters and
 * putters. Each call fetches that instance again, and writes go through its putInt3, putString3
 * and putBoolean3 forms.
 */
package com.ixsatra.mt.common.utils.prefs;

/**
 * Static access to the app's default preference file.
 */
public class PrefsStore {

    /**
     * Protected, so only subclasses such as SpUtils or classes in this package can create an
     * instance.
     */
    protected PrefsStore() {
    }

    private static SharedPreferencesUtils prefs() {
        return SharedPreferencesUtils.getInstance();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().putInt3(key, value);
    }

    public static String getString(String key) {
        return prefs().getString(key);
    }

    public static void putString(String key, String value) {
        prefs().putString3(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().putBoolean3(key, value);
    }
}
