/*
 * Rounds the corners of a Glide-loaded bitmap by a pixel radius. CornerType picks all four
 * corners, or only the top-left or only the top-right one, and a null type is taken as ALL.
 * Radius, margin and type together make up equality, the hash and the disk cache key. Transforms
 * that differ in any of the three are therefore cached apart.
 */
package com.ixsatra.mt.common.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the chosen corners of a loaded image by a radius in pixels.
 */
public class MyGlideRoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.ixsatra.mt.common.utils.MyGlideRoundedCornersTransformation";

    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public MyGlideRoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType != null ? cornerType : CornerType.ALL;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (cornerType == CornerType.TOP_LEFT) {
            // The four radii run top-left, top-right, bottom-right, bottom-left, so only the
            // top-left corner is rounded here.
            return TransformationUtils.roundedCorners(pool, toTransform, radius, 0, 0, 0);
        } else if (cornerType == CornerType.TOP_RIGHT) {
            // Only the second radius, the top-right corner, is nonzero.
            return TransformationUtils.roundedCorners(pool, toTransform, 0, radius, 0, 0);
        }
        // ALL, and any type not matched above, rounds every corner equally.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MyGlideRoundedCornersTransformation)) {
            return false;
        }
        MyGlideRoundedCornersTransformation other = (MyGlideRoundedCornersTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // For example, radius 10, margin 0 and TOP_RIGHT (ordinal 2) add 10000 + 0 + 2 to the ID's
        // hash.
        return ID.hashCode() + radius * 1000 + margin * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The type goes in by its enum name, such as TOP_LEFT, after the radius and margin digits.
        messageDigest.update((ID + radius + margin + cornerType).getBytes(StandardCharsets.UTF_8));
    }
}
