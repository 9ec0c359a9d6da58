/*
 * Produces new bitmaps from list icons, either a circle cut from the largest centered square or a
 * copy scaled to 16dp high. The other methods delegate to these two.
 */
package com.ixsatra.mt.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Level and avatar icons for lists: cut to a circle, or scaled to the height of a line of text
 * (16dp).
 */
public class BitmapUtils {

    /** The largest centered circle of the picture. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix shift = new android.graphics.Matrix();
        // Shifts the picture so that its center lands in the square. A 200x100 picture gives a
        // size of 100 and a horizontal shift of -50, which cuts equally from both sides.
        shift.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(shift);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    public static Bitmap toCircle(Bitmap bitmap) {
        return toRoundBitmap(bitmap);
    }

    public static Bitmap transformBitmap(Bitmap bitmap) {
        return toRoundBitmap(bitmap);
    }

    /** Scaled, keeping its shape, to a height of 16dp. */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getHeight() == 0) {
            return bitmap;
        }
        // Converts 16dp to pixels with the system density; at density 2 the height is 32.
        int height = (int) (Resources.getSystem().getDisplayMetrics().density * 16);
        // The width keeps the aspect ratio, so 100x50 at height 32 gives 64. It is at least 1 so
        // that a very tall picture still yields a valid bitmap.
        int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scale(Bitmap bitmap) {
        return scaleBitmap(bitmap);
    }

    public static Bitmap processBitmap(Bitmap bitmap) {
        return scaleBitmap(bitmap);
    }

    public static Bitmap convertBitmap(Bitmap bitmap) {
        return scaleBitmap(bitmap);
    }
}
