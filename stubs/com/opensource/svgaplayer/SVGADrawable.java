// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): SVGADrawable.
// It holds the movie and its dynamic entity; it draws the dynamic images and texts of the movie
// (the vector layers of the file are not drawn).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

public class SVGADrawable extends Drawable {
    final SVGAVideoEntity videoItem;
    final SVGADynamicEntity dynamicItem;
    boolean cleared = true;
    int currentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        Rect bounds = getBounds();
        for (java.util.Map.Entry<String, Bitmap> image : dynamicItem.images.entrySet()) {
            if (!dynamicItem.hidden.contains(image.getKey()) && image.getValue() != null) {
                canvas.drawBitmap(image.getValue(), null, bounds, null);
            }
        }
        for (java.util.Map.Entry<String, StaticLayout> text : dynamicItem.texts.entrySet()) {
            if (!dynamicItem.hidden.contains(text.getKey()) && text.getValue() != null) {
                text.getValue().draw(canvas);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
