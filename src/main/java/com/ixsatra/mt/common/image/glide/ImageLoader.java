package com.ixsatra.mt.common.image.glide;

/**
 * common.image.loader.ImageLoader under this package's name.
 */
public class ImageLoader extends com.ixsatra.mt.common.image.loader.ImageLoader {
}
