/*
 * Shows a custom emoji message as an image sized from the emoji's own width and height and loaded
 * with Glide by file type. addEmojiView caps the width at 125 dp while keeping the aspect ratio.
 * It then sends URLs ending in webp to the webp loader, png to the bitmap loader and anything else
 * to the gif loader. Each loader paints a light grey background while loading and clears it to
 * transparent when the image arrives, leaving it grey on failure. setLoopCount and
 * getTotalDuration work on a WebpDrawable, and the latter reads per-frame delays through
 * reflection.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.messages.CustomEmojDraw;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EmojiMessageDraw {
    /**
     * This is an instance field, while every member below is static and does not read it.
     */
    com.bumptech.glide.integration.webp.decoder.WebpDrawable animatedDrawable = null;

    public static void addEmojiView(ICustomMessageViewGroup holder, CustomEmojDraw emojDraw, Context con, boolean isLeft) {
        View textLayout = LayoutInflater.from(con).inflate(com.ixsatra.mt.message.R.layout.item_custom_emoj, null, false);
        ImageView imageView = textLayout.findViewById(com.ixsatra.mt.message.R.id.iv_emoj);


        String emojUrl = emojDraw.getEmojUrl();

        // Worked example at density 3: the cap is 375 px. An emoji 750 px wide and 500 px high
        // becomes 375 px wide and 500 × (375 / 750) = 250 px high. One 300 px wide keeps its own
        // width and height.
        float widthPx = SizeUtils.dp2px(125);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (emojDraw.getWight() > SizeUtils.dp2px(125)) {

            layoutParams.width = (int) (widthPx);

            // The ratio is computed in float, so it is not truncated before scaling; only the
            // final height is cast to int.
            layoutParams.height = (int) (emojDraw.getHight() * (widthPx / emojDraw.getWight()));
        } else {
            layoutParams.width = emojDraw.getWight();
            layoutParams.height = emojDraw.getHight();
        }
        imageView.setLayoutParams(layoutParams);

        // Takes the text after the last dot. A URL with no dot yields the whole URL, which matches
        // neither check and loads as a gif. The checks are case sensitive, so "PNG" also goes to
        // the gif loader.
        String substring = emojUrl.substring(emojUrl.lastIndexOf(".") + 1);

        if ("webp".equals(substring)) {

            loadWebpEmoji(con, imageView, emojUrl);

        } else if ("png".equals(substring)) {
            loadBitmapEmoji(con, emojDraw.getEmojUrl(), imageView);
        } else {
            loadGifEmoji(con, emojDraw.getEmojUrl(), imageView);

        }


        holder.addMessageContentView(textLayout);
    }

    /**
     * asGif forces GIF decoding, so the resource handed to the listener is a GifDrawable and the
     * cast in onResourceReady holds.
     */
    public static void loadGifEmoji(Context context, String gifUrl, ImageView imageView) {
        // The grey background stays until the listener reports success.
        imageView.setBackgroundColor(Color.parseColor("#F4F4F5"));
        Glide.with(context).asGif().load(gifUrl).listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {
                return onGifLoaded(((GifDrawable) resource), model, target, dataSource, isFirstResource);
            }

            //gif加载成功
            public boolean onGifLoaded(GifDrawable resource, Object model,
                                       Target<GifDrawable> target, DataSource dataSource,
                                       boolean isFirstResource) {
                imageView.setBackgroundColor(Color.parseColor("#00000000"));

                // Returning false lets Glide go on and set the resource into the ImageView.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide; the grey background is not
                // cleared on this path.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Same flow as loadGifEmoji, but decoded as a Bitmap; used for png URLs.
     */
    public static void loadBitmapEmoji(Context context, String gifUrl, ImageView imageView) {
        imageView.setBackgroundColor(Color.parseColor("#F4F4F5"));
        Glide.with(context).asBitmap().load(gifUrl).listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {
                return onBitmapLoaded(((Bitmap) resource), model, target, dataSource, isFirstResource);
            }

            //图片加载成功
            public boolean onBitmapLoaded(Bitmap resource, Object model,
                                          Target<Bitmap> target, DataSource dataSource,
                                          boolean isFirstResource) {
                imageView.setBackgroundColor(Color.parseColor("#00000000"));

                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }

    /**
     * The cast throws ClassCastException for any drawable that is not a WebpDrawable.
     */
    private static void setLoopCount(Drawable drawable, int loopCount) {
        com.bumptech.glide.integration.webp.decoder.WebpDrawable webpDrawable = (com.bumptech.glide.integration.webp.decoder.WebpDrawable) drawable;
        webpDrawable.setLoopCount(loopCount);
    }

    // 通过反射累加每一帧的延时，得到动画总时长
    private static int getTotalDuration(Drawable drawable) {
        // Returns the sum of all frame delays; for example, frames of 100, 100 and 200 give 400.
        // Any reflection failure is printed and yields 0 instead of a partial sum, while a
        // non-webp drawable fails the cast above.
        com.bumptech.glide.integration.webp.decoder.WebpDrawable webpDrawable = (com.bumptech.glide.integration.webp.decoder.WebpDrawable) drawable;
        int count = 0;
        try {
            // Walks the private fields state, frameLoader and gifDecoder to reach the decoder
            // whose getDelay(int) gives each frame's delay. If any of these names differs in the
            // library, this returns 0.
            Field f = com.bumptech.glide.integration.webp.decoder.WebpDrawable.class.getDeclaredField("state");
            f.setAccessible(true);
            Object obj = f.get(drawable);
            Field f2 = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable$WebpState").getDeclaredField("frameLoader");
            f2.setAccessible(true);
            Object obj2 = f2.get(obj);
            Field f3 = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpFrameLoader").getDeclaredField("gifDecoder");
            f3.setAccessible(true);
            Class<?> clazz = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
            Object obj3 = f3.get(obj2);
            Method g = clazz.getDeclaredMethod("getDelay", int.class);
            g.setAccessible(true);
            // Indices run from 0 to getFrameCount() minus 1, the range getDelay is called with.
            int totalFrameCount = webpDrawable.getFrameCount();
            for (int i = 0; i < totalFrameCount; i++) {
                int delay = (int) g.invoke(obj3, i);
                count += delay;
            }
            return count;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * No asX call is made here, so the listener receives a plain Drawable.
     */
    private static void loadWebpEmoji(Context context, ImageView imageView, String url) {
        imageView.setBackgroundColor(Color.parseColor("#F4F4F5"));
        // The same CenterInside is applied to bitmaps directly and, wrapped in
        // WebpDrawableTransformation, to WebpDrawable results. Both are optional, so other
        // resource types load untransformed.
        CenterInside bitmapTransformation = new CenterInside();
        com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation webpDrawableTransformation = new com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation(bitmapTransformation);
        Glide.with(context).load(url).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return onDrawableLoaded(resource, model, target, dataSource, isFirstResource);
            }


            //webp加载成功
            public boolean onDrawableLoaded(Drawable resource, Object model,
                                            Target<Drawable> target, DataSource dataSource,
                                            boolean isFirstResource) {
                imageView.setBackgroundColor(Color.parseColor("#00000000"));

                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        }).optionalTransform(bitmapTransformation).optionalTransform(com.bumptech.glide.integration.webp.decoder.WebpDrawable.class, webpDrawableTransformation).into(imageView);
    }
}
