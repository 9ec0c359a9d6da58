package com.ixsatra.mt.common.image.loader;

/**
 * ImageLoader under another name.
 */
public class ImageLoadManager extends ImageLoader {
}
