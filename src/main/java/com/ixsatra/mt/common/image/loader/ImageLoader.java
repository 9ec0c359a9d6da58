/*
 * Wraps Glide so that each call starts one request for an ImageView through a shared private
 * helper, then adds the options it needs: a fixed size, a circle crop, center crop, rounded
 * corners or a placeholder. Most public methods only forward to a few core forms: load,
 * loadAvatar, loadRoundImage and the placeholder forms. One instance is shared through getInstance
 * and get.
 */
package com.ixsatra.mt.common.image.loader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's image loading: every form hands the address (or resource) to Glide for the view.
 * Avatars are cut to a circle; rounded forms take the radius in dp as a float and in pixels as
 * an int (loadRoundedImage: dp).
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public static ImageLoader get() {
        return instance;
    }

    /**
     * Glide.with(context) ties the request to that context's lifecycle; model may be a URL string
     * or a resource id, and Glide's load takes both.
     */
    private static RequestBuilder<android.graphics.drawable.Drawable> request(Context context, Object model) {
        return Glide.with(context).load(model);
    }

    /**
     * Converts dp to pixels, rounding half up: density 1.5 and 5 dp give 7.5 + 0.5, which is 8 px.
     */
    private static int dp(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public void load(Context context, Object model, ImageView view) {
        request(context, model).into(view);
    }

    /** Loaded at the given size in pixels. */
    public void load(Context context, String url, ImageView view, int size) {
        // An override with one value asks Glide for a square of size by size pixels.
        request(context, url).apply(new RequestOptions().override(size)).into(view);
    }

    /** With rounded corners of the given radius in dp. */
    public void load(Context context, String url, ImageView view, float radiusDp) {
        // An int argument selects the size overload above instead: load(ctx, url, view, 8) gives
        // an 8 px square, while load(ctx, url, view, 8f) gives 8 dp corners.
        loadRound(context, url, view, radiusDp);
    }

    /**
     * A resource shown at the given width and width * ratio; when resize is set the view is given
     * that size too.
     */
    public void load(Context context, int resId, ImageView view, int width, float ratio, boolean resize) {
        // The height is truncated: width 300 and ratio 0.75 give 225, and ratio 0 gives 0.
        int height = (int) (width * ratio);
        if (resize) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Without layout params the view keeps its size, and only the request is sized.
            if (params != null) {
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
            }
        }
        // A zero height is raised to 1 for the request, while the view's layout above may still be
        // set to 0.
        request(context, resId).apply(new RequestOptions().override(width, Math.max(height, 1))).into(view);
    }

    public void loadResource(Context context, int resId, ImageView view) {
        request(context, resId).into(view);
    }

    public void loadResource(Context context, int resId, ImageView view, int width, float ratio, boolean resize) {
        load(context, resId, view, width, ratio, resize);
    }

    public void loadScaled(Context context, int resId, ImageView view, int width, float ratio, boolean resize) {
        load(context, resId, view, width, ratio, resize);
    }

    public void loadScaledImage(Context context, int resId, ImageView view, int width, float ratio, boolean resize) {
        load(context, resId, view, width, ratio, resize);
    }

    public void loadImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public void loadUrl(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public void display(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public void displayImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public void loadIconImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public void loadGiftImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public void loadCover(Context context, String url, ImageView view) {
        // centerCrop fills the view's shape and cuts off whatever overflows, with no rounding.
        request(context, url).apply(RequestOptions.centerCropTransform()).into(view);
    }

    public void loadAvatar(Context context, String url, ImageView view) {
        // circleCrop cuts the centre square of the image to a circle.
        request(context, url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    /** A circle, loaded at the given size in pixels. */
    public void loadAvatar(Context context, String url, ImageView view, int size) {
        // The circle crop and a size by size request are combined in one set of options.
        request(context, url).apply(RequestOptions.circleCropTransform().override(size)).into(view);
    }

    public void loadHeadImage(Context context, String url, ImageView view) {
        loadAvatar(context, url, view);
    }

    public void loadMicHeadImage(Context context, String url, ImageView view) {
        loadAvatar(context, url, view);
    }

    public void displayAvatar(Context context, String url, ImageView view) {
        loadAvatar(context, url, view);
    }

    public void loadCircle(Context context, String url, ImageView view) {
        loadAvatar(context, url, view);
    }

    public void loadCircleImage(Context context, String url, ImageView view, int size) {
        loadAvatar(context, url, view, size);
    }

    /**
     * Both float forms convert dp to pixels first, then share loadRoundImage.
     */
    public void loadRound(Context context, String url, ImageView view, float radiusDp) {
        loadRoundImage(context, url, view, dp(context, radiusDp));
    }

    public void loadRounded(Context context, String url, ImageView view, float radiusDp) {
        loadRoundImage(context, url, view, dp(context, radiusDp));
    }

    /**
     * Same name with an int argument: here the radius is taken as pixels, unlike loadRoundedImage,
     * whose int is dp.
     */
    public void loadRounded(Context context, String url, ImageView view, int radiusPx) {
        loadRoundImage(context, url, view, radiusPx);
    }

    public void loadRoundedImage(Context context, String url, ImageView view, int radiusDp) {
        // The int dp value is widened to float for the conversion: 4 dp at density 3 gives 12 px.
        loadRoundImage(context, url, view, dp(context, radiusDp));
    }

    public void loadRoundImage(Context context, String url, ImageView view, int radiusPx) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image and
        // stay visible. The radius is kept at 1 px or more, so 0 or a negative value gives 1 px
        // corners.
        request(context, url).transform(new CenterCrop(), new RoundedCorners(Math.max(radiusPx, 1))).into(view);
    }

    public void displayRoundImage(Context context, String url, ImageView view, int radiusPx) {
        loadRoundImage(context, url, view, radiusPx);
    }

    public void displayRounded(Context context, String url, ImageView view, int radiusPx, int placeholderRes) {
        // Like loadRoundImage, with placeholderRes shown while the image loads.
        request(context, url).placeholder(placeholderRes)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radiusPx, 1))).into(view);
    }

    /** With the placeholder resource shown until the image arrives. */
    public void loadImage(Context context, String url, ImageView view, int placeholderRes) {
        request(context, url).placeholder(placeholderRes).into(view);
    }

    /** Loaded at the given size in pixels. */
    public void displayImageWithSize(Context context, String url, ImageView view, int size) {
        // A square override in pixels, through the size form of load.
        load(context, url, view, size);
    }
}
