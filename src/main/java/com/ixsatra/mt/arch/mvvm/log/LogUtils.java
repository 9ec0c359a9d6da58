/*
 * Static logging front end that filters messages by level and forwards them to the utilcode
 * LogUtils. Most level methods replace empty text with a fixed placeholder, can prefix the thread
 * name, and pass the chosen tag on. Settings live in public static fields that any caller can
 * change at run time.
 */
package com.ixsatra.mt.arch.mvvm.log;

import android.text.TextUtils;

public class LogUtils {
    /**
     * Levels rank INFO below DEBUG below ERROR; NONE, at 8, is above all of them.
     */
    public static final int LEVEL_INFO = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_ERROR = 2;
    public static final int LEVEL_NONE = 8;

    public static final String TAG = "iuapp";
    /**
     * When true, every level passes isLoggable whatever minLevel is.
     */
    public static Boolean forceLog = false;

    /**
     * Defaults to LEVEL_NONE, so nothing is logged until this is lowered or forceLog is set.
     */
    public static int minLevel = LEVEL_NONE;
    public static boolean logToFile = false;
    public static boolean logToConsole = false;
    public static boolean showThreadName = false;

    public static void setMinLevel(int minLevel) {
        LogUtils.minLevel = minLevel;
    }

    public static void setOutputTargets(boolean logToFile, boolean logToConsole) {
        LogUtils.logToFile = logToFile;
        LogUtils.logToConsole = logToConsole;
    }

    public static void setLoggingEnabled(boolean showThreadName) {

    }

    public static void debug(String message) {
        if (isLoggable(LEVEL_DEBUG)) {
            message = defaultIfEmpty(message);
            // The thread name goes first; for example, "done" logged on thread main becomes
            // [main]done.
            if (showThreadName) {
                message = "[" + getThreadName() + "]" + message;
            }
            com.blankj.utilcode.util.LogUtils.d(TAG, message);
        }
    }

    /**
     * Here TAG is the parameter, which shadows the class constant, so the caller's tag is used.
     */
    public static void debug(String TAG, String message) {
        if (isLoggable(LEVEL_DEBUG)) {
            message = defaultIfEmpty(message);
            if (showThreadName) {
                message = "[" + getThreadName() + "]" + message;
            }
            com.blankj.utilcode.util.LogUtils.d(TAG, message);
        }
    }

    /**
     * Unlike the others, this method neither substitutes empty text nor adds the thread name; it
     * prefixes the instance's simple class name instead.
     */
    public static void debugWithClass(Object instance, String tag, String message) {
        if (isLoggable(LEVEL_DEBUG)) {
            message = "[" + instance.getClass().getSimpleName() + "]" + message;
            com.blankj.utilcode.util.LogUtils.d(tag, message);
        }
    }

    public static void debugFormat(String TAG, String format, Object... params) {
        if (isLoggable(LEVEL_DEBUG)) {
            // No empty-text substitution here; a format string that needs more params than given
            // throws from String.format.
            String message = String.format(format, params);
            if (showThreadName)
                message = "[" + getThreadName() + "]" + message;
            com.blankj.utilcode.util.LogUtils.d(TAG, message);
        }
    }

    public static void info(String TAG, String message) {
        if (isLoggable(LEVEL_INFO)) {
            message = defaultIfEmpty(message);
            if (showThreadName)
                message = "[" + getThreadName() + "]" + message;
            com.blankj.utilcode.util.LogUtils.i(TAG, message);
        }
    }

    public static void info(String message) {
        if (isLoggable(LEVEL_INFO)) {
            message = defaultIfEmpty(message);
            if (showThreadName)
                message = "[" + getThreadName() + "]" + message;
            com.blankj.utilcode.util.LogUtils.i(TAG, message);
        }
    }

    public static void error(String message) {
        if (isLoggable(LEVEL_ERROR)) {
            message = defaultIfEmpty(message);
            if (showThreadName)
                message = "[" + getThreadName() + "]" + message;
            com.blankj.utilcode.util.LogUtils.e(TAG, message);
        }
    }

    public static void error(String TAG, String message) {
        if (isLoggable(LEVEL_ERROR)) {
            message = defaultIfEmpty(message);
            if (showThreadName)
                message = "[" + getThreadName() + "]" + message;
            com.blankj.utilcode.util.LogUtils.e(TAG, message);
        }
    }

    public static void error(String TAG, String message, Throwable t) {
        if (isLoggable(LEVEL_ERROR)) {
            message = defaultIfEmpty(message);
            if (showThreadName)
                message = "[" + getThreadName() + "]" + message;
            com.blankj.utilcode.util.LogUtils.e(TAG, message, t);
        }
    }

    public static void print(String TAG, String message) {
        // Same as debug with a tag, at DEBUG level.
        debug(TAG, message);
    }

    private static String getThreadName() {
        return Thread.currentThread().getName();
    }

    public static void reportBugFix(String message) {
        message = defaultIfEmpty(message);
        if (showThreadName)
            message = "[" + getThreadName() + "]" + message;
        // Skips isLoggable, so this reaches utilcode's error log whatever minLevel and forceLog
        // are.
        com.blankj.utilcode.util.LogUtils.e(new Object[]{"BugFix", message});
    }

    private static String defaultIfEmpty(String message) {
        if (TextUtils.isEmpty(message))
            message = "输出内容为空";
        return message;
    }

    private static boolean isLoggable(int level) {
        // Passes when forced, or when the message level is at least minLevel; for example,
        // minLevel 1 lets debug (1) and error (2) through but drops info (0).
        return forceLog || minLevel <= level;
    }
}
