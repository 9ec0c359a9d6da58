package com.ixsatra.mt.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files: downloaded gift, car, entrance and heart-mode effects (the
 * downloader and the players use the same folders), logs, caches and the update package.
 */
public class FileUtils {

    private static File dir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The heart-mode effect videos. */
    public static String getResourceDir(Context context) {
        return getHeartPath(context);
    }

    public static String getHeartPath(Context context) {
        return dir(context, "res/heart").getAbsolutePath();
    }

    /** Gift effects (svga and mp4), named by gift id. */
    public static String getGiftResourceDir(Context context) {
        return getGiftPath(context);
    }

    public static String getGiftPath(Context context) {
        return dir(context, "res/gift").getAbsolutePath();
    }

    public static String getGiftCacheDir(Context context) {
        return getGiftPath(context);
    }

    public static String getPrivateCacheGiftVideoPath(Context context) {
        return getGiftPath(context);
    }

    public static String getPicGiftPath(Context context) {
        return dir(context, "res/pic_gift").getAbsolutePath();
    }

    public static String getCarPath(Context context) {
        return dir(context, "res/car").getAbsolutePath();
    }

    /** Entrance (car) effect videos, named by dress id. */
    public static String getEntrancePath(Context context) {
        return dir(context, "res/entrance").getAbsolutePath();
    }

    public static String getLogDir(Context context) {
        return dir(context, "log").getAbsolutePath();
    }

    /** The voice engine's log file, in the log folder. */
    public static String getLogPath(Context context) {
        return new File(getLogDir(context), "agora-rtc.log").getAbsolutePath();
    }

    public static String getUserCachePath(Context context) {
        return dir(context, "cache").getAbsolutePath();
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getCachePath(Context context) {
        return getCacheDirPath(context);
    }

    public static String getImageDir(Context context) {
        return dir(context, "image").getAbsolutePath();
    }

    public static File getCropImageDir(Context context) {
        return dir(context, "crop");
    }

    /** Where the update package is downloaded. */
    public static String getApkFilePath(Context context) {
        return new File(dir(context, "apk"), "update.apk").getAbsolutePath();
    }
}
