package com.ixsatra.mt.message.utils;

import android.os.Build;

/**
 * The push channel of this device, by its maker: each maker's phones take pushes through their own
 * vendor channel, and every other phone through the default (Umeng) one.
 */
public class AppChannelUtils {

    private static boolean isMaker(String... makers) {
        for (String maker : makers) {
            if (maker.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isXiaomi() {
        return isMaker("xiaomi");
    }

    public static boolean isHuawei() {
        return isMaker("huawei", "honor");
    }

    public static boolean isMeizu() {
        return isMaker("meizu");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isOppo() {
        return isMaker("oppo", "realme", "oneplus");
    }

    /** Xiaomi */
    public static boolean isChannelOne() {
        return isXiaomi();
    }

    /** Huawei */
    public static boolean isChannelTwo() {
        return isHuawei();
    }

    /** Meizu */
    public static boolean isChannelThree() {
        return isMeizu();
    }

    /** vivo */
    public static boolean isChannelFour() {
        return isVivo();
    }

    /** OPPO */
    public static boolean isChannelFive() {
        return isOppo();
    }

    /** Any other phone: the Umeng device token. */
    public static boolean isChannelDefault() {
        return true;
    }
}
