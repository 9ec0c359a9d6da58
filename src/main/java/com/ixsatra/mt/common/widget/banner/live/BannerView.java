/*
 * Shows BannerBean images in an inner ViewPager with a row of dots laid over its bottom edge, and
 * can advance the pages on a timer. setData installs a new adapter and rebuilds the dots, as do
 * each page change and refresh, so the dots follow the current item. A self-reposting Runnable on
 * the main-thread Handler drives auto play from startAutoPlay until release or detachment removes
 * it.
 */
package com.ixsatra.mt.common.widget.banner.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsatra.mt.common.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of banners (BannerBean pictures), one page at a time, with a dot per banner under them;
 * it turns to the next page on its own once started, and tells its listener which banner was
 * tapped.
 */
public class BannerView extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<BannerBean> banners = new ArrayList<>();
    private int selectedRes;
    private int defaultRes;
    private long delay;
    private OnItemClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With one banner or none the page stays put, but the runnable still re-posts, so
            // banners added later start turning. On page 2 of 3, (2 + 1) % 3 = 0 wraps back to the
            // first.
            if (banners.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size());
            }
            // Re-posting after each turn repeats the timer every delay milliseconds until release
            // removes the callback.
            handler.postDelayed(this, delay);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public void setData(List<BannerBean> data) {
        // The caller's own list: a caller that filters it in place shows the change with refresh().
        banners = data != null ? data : new ArrayList<>();
        // A fresh adapter on each call makes the pager drop every old page and build from the new
        // list.
        pager.setAdapter(new Adapter());
        showIndicator();
    }

    /** The dot of the banner shown, and of the others. */
    public void setIndicatorResources(int selected, int unselected) {
        selectedRes = selected;
        defaultRes = unselected;
        showIndicator();
    }

    public void startAutoPlay(long delayMillis) {
        delay = delayMillis;
        // Removing first keeps at most one tick pending, so a second call does not double the
        // speed; the new delay counts from now.
        handler.removeCallbacks(next);
        handler.postDelayed(next, delay);
    }

    public void setOnItemClickLinstener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Draws the banners again (after their data changed). */
    public void refresh() {
        // getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page
        // instead of keeping old images.
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        showIndicator();
    }

    /** Stops turning the pages. */
    public void release() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Auto play stays off after the view is attached again until startAutoPlay is called once
        // more.
        release();
        super.onDetachedFromWindow();
    }

    private void showIndicator() {
        indicator.removeAllViews();
        // A single banner, or none, gets no dots.
        if (banners.size() < 2) {
            return;
        }
        // Dots are 6 dp square with half a dot of margin on each side; at density 3 that is 18
        // pixels with 9-pixel margins, putting dot centres 36 pixels apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < banners.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == pager.getCurrentItem() ? selectedRes : defaultRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            indicator.addView(dot, lp);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().load(container.getContext(), banners.get(position).getImage(), image);
            // position is captured when the page is made; because every data change rebuilds the
            // pages, it matches the current list.
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, v);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
