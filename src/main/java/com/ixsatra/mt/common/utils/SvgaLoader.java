package com.ixsatra.mt.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixsatra.mt.common.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plays an animation (frame, badge, gift) from its address in an SVGA view sized width by
 * width * ratio. A static picture, or an address that is not an animation, is shown as an image.
 */
public class SvgaLoader {

    private static void size(SVGAImageView view, int width, float ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && width > 0) {
            params.width = width;
            params.height = (int) (width * ratio);
            view.setLayoutParams(params);
        }
    }

    private static void play(Context context, String url, SVGAImageView view, boolean loop) {
        if (context == null || view == null || url == null) {
            return;
        }
        URL address;
        try {
            address = new URL(url);
        } catch (MalformedURLException e) {
            return;
        }
        view.setLoops(loop ? 0 : 1);
        // A recycled row may have been given another url before this one parses.
        view.setTag(R.id.svga_ac, url);
        new SVGAParser(context).decodeFromURL(address, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (!url.equals(view.getTag(R.id.svga_ac))) {
                    return;
                }
                view.setVideoItem(videoItem);
                view.startAnimation();
            }

            @Override
            public void onError() {
                Glide.with(context).load(url).into(view);
            }
        });
    }

    public static void load(Context context, String url, SVGAImageView view, int width, float ratio) {
        size(view, width, ratio);
        play(context, url, view, true);
    }

    public static void load(Context context, String url, SVGAImageView view, int width, float ratio, boolean isStatic) {
        size(view, width, ratio);
        if (isStatic) {
            Glide.with(context).load(url).into(view);
        } else {
            play(context, url, view, true);
        }
    }

    public static void load(Context context, String url, SVGAImageView view, int width, float ratio, boolean isStatic, boolean loop) {
        size(view, width, ratio);
        if (isStatic) {
            Glide.with(context).load(url).into(view);
        } else {
            play(context, url, view, loop);
        }
    }

    /** A static picture scaled by scale within the view. */
    public static void load(Context context, String url, SVGAImageView view, int width, float ratio, boolean isStatic, float scale) {
        size(view, (int) (width * scale), ratio);
        load(context, url, view, 0, ratio, isStatic);
    }

    public static void loadHead(Context context, String url, SVGAImageView view, int width, float ratio) {
        load(context, url, view, width, ratio);
    }

    public static void loadSvga(Context context, String url, SVGAImageView view) {
        play(context, url, view, true);
    }

    public static void loadSvga(Context context, String url, SVGAImageView view, int width, float ratio) {
        load(context, url, view, width, ratio);
    }

    public static void loadSvga(Context context, String url, SVGAImageView view, int width, float ratio, boolean isStatic) {
        load(context, url, view, width, ratio, isStatic);
    }

    /** The address of the picture scaled by the image service (see UiUtils.buildImageUrl). */
    public static String getImageUrl(String url, int width, int height, String suffix) {
        return UiUtils.buildImageUrl(url, width, height, suffix);
    }

    /** A resource decoded at no more than about the given size. */
    public static Bitmap decodeBitmap(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /** A badge picture scaled to the height of a line of text (18dp); null when it has no size. */
    public static Bitmap process(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        int height = (int) (Resources.getSystem().getDisplayMetrics().density * 18);
        int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
