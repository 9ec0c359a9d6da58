/*
 * Creates a fresh ImageWatcherController for a page; both methods do the same, one taking an
 * Activity and one any Context.
 */
package com.ixsatra.mt.common.widget.imagewatcher;

import android.app.Activity;
import android.content.Context;

/**
 * Makes an image viewer for a page.
 */
public class ImageWatcherHelper {

    public static ImageWatcherController with(Activity activity) {
        return new ImageWatcherController(activity);
    }

    public static ImageWatcherController create(Context context) {
        return new ImageWatcherController(context);
    }
}
