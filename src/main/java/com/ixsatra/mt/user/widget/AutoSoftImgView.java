/*
 * Rebuilds its children on each setPhotos or setVideo call, first clearing the previous views and
 * the shared position-to-view map. Photos fill horizontal rows of three inside the vertical
 * layout, and each tap reports the photo's index and url with isVideo false. A video shows one
 * cover sized by its aspect ratio, and a tap on it reports position 0, the video url and isVideo
 * true. The listener receives the map field itself, which holds only the current set's photo views
 * and is empty for a video.
 */
package com.ixsatra.mt.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.user.model.entity.DynamicPhotoEntity;
import com.ixsatra.mt.user.model.entity.DynamicVideoEntity;

import java.util.List;

/**
 * A post's media: its photos three to a row, or its video's cover. A tap reports the position,
 * the url, whether it was the video, and all the photo views.
 */
public class AutoSoftImgView extends LinearLayout {
    private static final int COLUMNS = 3;
    private final SparseArray<ImageView> imageViews = new SparseArray<>();
    private ImageClickListener clickListener;

    public interface ImageClickListener {
        void click(int position, String url, boolean isVideo, SparseArray<ImageView> imageArr, View view);
    }

    public AutoSoftImgView(Context context) {
        this(context, null);
    }

    public AutoSoftImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAsivClickListener(ImageClickListener listener) {
        clickListener = listener;
    }

    public void setPhotos(List<DynamicPhotoEntity> photos, boolean thumbnail) {
        removeAllViews();
        imageViews.clear();
        LinearLayout row = null;
        // One photo gets half the screen width and more photos get a quarter each: on a 1080 px
        // wide screen that means 540 or 270 px squares.
        int size = photos.size() == 1 ? getResources().getDisplayMetrics().widthPixels / 2
                : getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < photos.size(); i++) {
            // Indices 0, 3, 6 and so on start a new row, so row is assigned before its first use.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            DynamicPhotoEntity photo = photos.get(i);
            String url = thumbnail ? photo.getPhotothumburl() : photo.getPhotobigurl();
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            row.addView(imageView, params);
            ImageLoader.getInstance().loadImage(getContext(), url, imageView);
            imageViews.put(i, imageView);
            // Each listener captures its own index and url, while the map is read only at tap
            // time.
            final int position = i;
            imageView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.click(position, url, false, imageViews, v);
                }
            });
        }
    }

    public void setVideo(DynamicVideoEntity video) {
        removeAllViews();
        imageViews.clear();
        ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        // Height keeps the video's aspect ratio: a 540 px wide cover of a 1920x1080 video gets
        // 540*1080/1920 = 303 px. A zero or negative width falls back to a square.
        int height = video.getVideo_width() > 0 ? width * video.getVideo_height() / video.getVideo_width() : width;
        addView(cover, new LayoutParams(width, height));
        ImageLoader.getInstance().loadImage(getContext(), video.getImageurl(), cover);
        cover.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.click(0, video.getVideourl(), true, imageViews, v);
            }
        });
    }
}
