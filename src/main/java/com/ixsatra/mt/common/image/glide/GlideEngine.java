package com.ixsatra.mt.common.image.glide;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image loader handed to the photo album (Glide through the app's ImageLoader).
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    public static synchronized GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
