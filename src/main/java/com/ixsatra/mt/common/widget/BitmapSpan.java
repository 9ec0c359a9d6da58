package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * Draws a bitmap (a level, guard, true-love or manager badge) in place of the text it covers.
 */
public class BitmapSpan extends ImageSpan {

    public BitmapSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
