package com.ixsatra.mt.common.image.loader;

/**
 * ImageLoader under another name, made where it is used.
 */
public class GlideLoaderBuilder extends ImageLoader {
    public GlideLoaderBuilder() {
    }
}
