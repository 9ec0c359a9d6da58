/*
 * Caps the app's font scale. When the system font scale exceeds 1.1, the given Resources are
 * updated with a default configuration. The reciprocal of the first scale seen is kept for
 * callers.
 */
package com.ixsatra.mt.arch.mvvm.log;

import android.content.res.Configuration;
import android.content.res.Resources;

public class FontCompatUtils {
    public final static String TAG = "FontCompatUtils";

    /**
     * 最大允许的字体放大倍率
     */
    public static final float maxFontScale = 1.1f;
    /**
     * 原始字体倍率
     */
    private static Float originalFontScale;

    /**
     * 替换应用内字体大小放大
     */
    public static Resources normalizeFontScale(Resources resources) {
        Configuration configuration = resources.getConfiguration();

        // 记录原始字体倍率
        if (originalFontScale == null) {
            // Recorded once, as a reciprocal; for example, a system scale of 1.25 stores 0.8, and
            // later calls never change it.
            originalFontScale = 1f / configuration.fontScale;
        }

        if (isFontScaleLarge(configuration)) {
            Configuration newConfiguration = new Configuration();
            // setToDefaults sets fontScale to 1, so a scale of 1.3 becomes 1 rather than being
            // clamped to 1.1.
            newConfiguration.setToDefaults();
            resources.updateConfiguration(newConfiguration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 字体放大是否超过指定倍率
     */
    public static boolean isFontScaleLarge(Configuration configuration) {
        return configuration.fontScale > maxFontScale;
    }

    /**
     * 获取原始字体倍率
     */
    public static Float getOriginalFontScale() {
        if (originalFontScale == null) {
            // Falls back to 1 when normalizeFontScale has not yet run.
            return 1f;
        }
        return originalFontScale;
    }
}
