/*
 * Shows a list of Views as an endlessly looping carousel in which the centered page is enlarged.
 * setDates pads the list with the last View again in front and the first View behind, then starts
 * on position 1. The page listener jumps without animation off either pad onto the real page
 * holding the same View. While scrolling, the listener scales the current page and its neighbour
 * between 0.9 and 1.1, and it snaps every instantiated page to its final size when the pager goes
 * idle. Auto-scroll advances one page every 3000 ms and pauses while the view is detached from its
 * window.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoopViewPager2 extends ViewPager {
    private LoopViewPagerAdapter adapter;

    private AtomicBoolean autoScrolling = new AtomicBoolean();
    private AutoScrollHandler autoScrollHandler;
    private static final int AUTO_SCROLL_WHAT = 0x65;
    /**
     * Pages rest at 0.9 scale and the centered one at 0.9 + 0.2 = 1.1; scrolling moves each page
     * between the two.
     */
    private static final float MIN_SCALE = 0.9f;
    private static final float SCALE_RANGE = 0.2f;

    public LoopViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopViewPager2(Context context) {
        this(context, null);
    }

    /**
     * Start or stop auto scroll
     */
    public void startAutoScroll(boolean isAutoScroll) {
        if (autoScrollHandler == null) {
            autoScrollHandler = new AutoScrollHandler(getContext());
        }

        if (isAutoScroll) {
            // Each step posts the next 3000 ms later for as long as autoScrolling is true;
            // removing first keeps a repeated call from queuing two chains.
            autoScrollHandler.removeMessages(AUTO_SCROLL_WHAT);
            autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, 3000);
        } else {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }

        autoScrolling.set(isAutoScroll);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching drops the queue, so reattaching restarts the 3000 ms chain when auto-scroll
        // was on and a handler exists.
        if (autoScrollHandler != null && autoScrolling.get()) {
            autoScrollHandler.removeMessages(AUTO_SCROLL_WHAT);
            autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    private class AutoScrollHandler extends Handler {
        WeakReference<Context> contextRef;

        AutoScrollHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }

            if (msg.what == AUTO_SCROLL_WHAT) {
                // Moves to the next wrapper position with the pager's default animation; stepping
                // onto the trailing pad triggers the jump back to position 1 in onPageSelected.
                int nextItem = LoopViewPager2.this.getCurrentItem() + 1;
                LoopViewPager2.this.setCurrentItem(nextItem);
            }
            // Posts the next step after any message while autoScrolling is set;
            // startAutoScroll(false) clears the flag after emptying the queue.
            if (autoScrolling.get()) {
                autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, 3000);
            }
        }
    }


    public void setDates(ArrayList<View> dates) {
        // Five pages on each side stay instantiated, so itemViews holds the neighbours that the
        // scaling code reads.
        this.setOffscreenPageLimit(5);
        // dates must hold at least one View, because the adapter reads its first and last
        // elements.
        adapter = new LoopViewPagerAdapter(getContext(), dates);
        //首次加载时放大第一个真实的View
        adapter.enableInitialHighlight();
        //将所有的View添加到ViewPager中
        this.setAdapter(adapter);
        //显示第一个真实的View
        this.setCurrentItem(1);
        this.setOnPageChangeListener(pageChangeListener);
    }

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Positions 0 and count − 1 are the pads. With three views the count is 5, so landing
            // on 0 jumps to 3 and landing on 4 jumps to 1, each showing the same View.
            if (position == 0) {
                setCurrentItem(adapter.getCount() - 2, false);
            }
            if (position == adapter.getCount() - 1) {
                setCurrentItem(1, false);
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 缩小或者放大界面
            float s = positionOffset * SCALE_RANGE;
            // At offset 0 the current page is 1.1. At offset 0.5, s is 0.1, so the current page
            // drops to 1.0 and the right neighbour rises from 0.9 to 1.0.
            float scale = SCALE_RANGE - Math.abs(s) + MIN_SCALE;
            adapter.getItemView(position).setScaleX(scale);
            adapter.getItemView(position).setScaleY(scale);
            if (positionOffset > 0) {
                View view = adapter.getItemView(position + 1);
                if (view != null) {
                    float scale2 = MIN_SCALE + Math.abs(s);
                    view.setScaleX(scale2);
                    view.setScaleY(scale2);
                }
            }
            if (positionOffset < 0) {
                View view = adapter.getItemView(position - 1);
                if (view != null) {
                    float scale3 = MIN_SCALE + Math.abs(s);
                    view.setScaleX(scale3);
                    view.setScaleY(scale3);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, every instantiated page is reset. Views identical to the
            // current one get 1.1 and the rest 0.9. Because View objects are compared, a pad slot
            // and the real slot sharing that View both match.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int currentItem = LoopViewPager2.this.getCurrentItem();
                for (int i = 0; i < adapter.getItemViews().length; i++) {
                    if (adapter.getItemView(i) != null) {
                        if (adapter.getItemView(i) == adapter.getItemView(currentItem)) {
                            adapter.getItemView(i).setScaleX(MIN_SCALE + SCALE_RANGE);
                            adapter.getItemView(i).setScaleY(MIN_SCALE + SCALE_RANGE);
                        } else {
                            adapter.getItemView(i).setScaleX(MIN_SCALE);
                            adapter.getItemView(i).setScaleY(MIN_SCALE);
                        }
                    }
                }
            }
        }

    };

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a WindowManager the metrics are not filled, and widthPixels keeps its default.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }


    /**
     * Holds the list padded as [last, v0 … vn-1, first], so views A, B, C give five positions C A
     * B C A. The outer two reuse the same View objects as their real twins. itemViews records
     * which View sits at each instantiated position.
     */
    public static class LoopViewPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<View> views = new ArrayList<>();
        private View[] itemViews;
        private int highlightPosition = -1;

        LoopViewPagerAdapter(Context context, ArrayList<View> views) {
            this.context = context;
            //首先在头部补上最后一个View
            this.views.add(views.get(views.size() - 1));
            this.views.addAll(views);
            //最后在尾部补上指向第一个View的View
            this.views.add(views.get(0));
            itemViews = new View[this.views.size()];
        }

        View getItemView(int i) {
            return itemViews[i];
        }

        View[] getItemViews() {
            return itemViews;
        }

        void enableInitialHighlight() {
            // Only the next instantiation of position 1 is drawn enlarged, because instantiateItem
            // resets this to -1 right after.
            highlightPosition = 1;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = views.get(position);
            if (position == highlightPosition) {
                view.setScaleX(MIN_SCALE + SCALE_RANGE);
                view.setScaleY(MIN_SCALE + SCALE_RANGE);
                highlightPosition = -1;
            } else {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }

            if (view.getParent() instanceof ViewGroup) {
                // A View can have only one parent, and the padded list holds the same View object
                // twice, so it is detached from its previous parent before adding.
                ((ViewGroup) view.getParent()).removeView(view);
            }
            //将设置好缩放的View添加到容器中
            container.addView(view);

            //记录对应位置的对象
            itemViews[position] = view;
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Clears the slot, then leaves the View in the container if another slot still holds
            // the same object, since removing it would also take away the twin page that is still
            // live.
            itemViews[position] = null;
            for (View v : itemViews) {
                if (v == view) {
                    return;
                }
            }
            container.removeView(view);
        }
    }

}
