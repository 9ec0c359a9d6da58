package com.ixsatra.mt.common.image.loader;

/**
 * The album's image loader under the loader package's name.
 */
public class GlideEngine extends com.ixsatra.mt.common.image.glide.GlideEngine {

    public static com.ixsatra.mt.common.image.glide.GlideEngine createEngine() {
        return getInstance();
    }
}
