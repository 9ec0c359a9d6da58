package com.ixsatra.mt.common.widget.banner.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsatra.mt.common.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of banners shown one at a time, each its picture; it turns to the next one every few
 * seconds once started, with a dot per banner, and a tap reports the banner's position.
 */
public class BannerView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private final ImageView image;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BannerBean> banners = new ArrayList<>();
    private OnItemClickListener listener;
    private int selectedRes;
    private int defaultRes;
    private int current;
    private long delay;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                show((current + 1) % banners.size());
            }
            handler.postDelayed(this, delay);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        image.setOnClickListener(v -> {
            if (listener != null && !banners.isEmpty()) {
                listener.onItemClick(current, v);
            }
        });
    }

    public void setData(List<BannerBean> list) {
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        refresh();
    }

    public void setIndicatorResources(int selected, int normal) {
        selectedRes = selected;
        defaultRes = normal;
        refresh();
    }

    public void a(int selected, int normal) {
        setIndicatorResources(selected, normal);
    }

    public void startAutoPlay(long delayMillis) {
        delay = delayMillis;
        handler.removeCallbacks(next);
        handler.postDelayed(next, delay);
    }

    public void a(long delayMillis) {
        startAutoPlay(delayMillis);
    }

    public void setOnItemClickLinstener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        dots.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            dots.addView(new ImageView(getContext()));
        }
        show(banners.isEmpty() ? 0 : Math.min(current, banners.size() - 1));
    }

    public void release() {
        handler.removeCallbacks(next);
    }

    private void show(int position) {
        current = position;
        if (banners.isEmpty()) {
            image.setImageDrawable(null);
            return;
        }
        ImageLoader.getInstance().loadImage(getContext(), banners.get(position).getImage(), image);
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? selectedRes : defaultRes);
        }
    }
}
