/*
 * Turns a standard ViewPager into a looping carousel. setAdapter wraps the caller's adapter in
 * LoopPagerAdapterWrapper. The internal page listener maps wrapper positions to real page indices,
 * forwards them to the user's listener and lights the matching TextView dot. Auto-scroll is a
 * chain of handler messages: startAutoScroll posts a step, each step advances one page, and the
 * pager returning to idle posts the next. The chain runs until startAutoScroll(false) or stopPage
 * is reached, and a drag pauses it. init replaces ViewPager's private scroller by reflection so
 * page animations last in proportion to the distance moved.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.ui.adapter.LoopPagerAdapterWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoopViewPager extends ViewPager {
    private static final int AUTO_SCROLL_WHAT = 0x65;

    /**
     * Receives callbacks already mapped to real page indices. It is set through the overridden
     * setOnPageChangeListener, while the pager itself notifies internalPageListener.
     */
    OnPageChangeListener userPageListener;
    private LoopPagerAdapterWrapper adapterWrapper;
    private AutoScrollHandler autoScrollHandler;
    /**
     * True between startAutoScroll(true) and startAutoScroll(false); the idle branch below posts
     * the next step only while it holds.
     */
    private AtomicBoolean autoScrolling = new AtomicBoolean();
    private OnPageChangeListener internalPageListener =
            new OnPageChangeListener() {
                // Both start at -1, so the first scroll never counts as a repeated zero offset and
                // the first selection is always forwarded.
                private float lastPositionOffset = -1, lastSelectedPosition = -1;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (adapterWrapper != null) {
                        int realPosition = adapterWrapper.getRealPosition(position);

                        // Two consecutive zero offsets on the first or last wrapper position mean
                        // the pager has settled on an edge item, so it jumps without animation to
                        // the same real page; setCurrentItem here is the override, which maps the
                        // real index back through getStartPosition.
                        if (positionOffset == 0
                                && lastPositionOffset == 0
                                && (position == 0 || position == adapterWrapper.getCount() - 1)) {
                            setCurrentItem(realPosition, false);
                        }
                        position = realPosition;
                    }
                    lastPositionOffset = positionOffset;

                    if (userPageListener != null) {
                        // On the last real page the offset is not forwarded: past halfway the
                        // listener is told page 0 with no offset, otherwise the last page with no
                        // offset, so it never sees a fractional move from the last page to the
                        // first.
                        if (position != adapterWrapper.getRealCount() - 1) {
                            userPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        } else {
                            if (positionOffset > .5) {
                                userPageListener.onPageScrolled(0, 0, 0);
                            } else {
                                userPageListener.onPageScrolled(position, 0, 0);
                            }
                        }
                    }
                }

                @Override
                public void onPageSelected(final int position) {
                    int realPosition = adapterWrapper.getRealPosition(position);
                    updateIndicators(realPosition);

                    // The edge jump in onPageScrolled selects a second wrapper position with the
                    // same real index; comparing against lastSelectedPosition keeps the user
                    // listener from hearing that page twice.
                    if (lastSelectedPosition != realPosition) {
                        lastSelectedPosition = realPosition;
                        if (userPageListener != null) {
                            userPageListener.onPageSelected(realPosition);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // A drag cancels any pending auto-scroll step so it cannot fight the
                            // user's finger; the next step is posted once the pager is idle again.
                            if (autoScrolling.get()) {
                                autoScrollHandler.removeCallbacksAndMessages(null);
                            }
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            if (autoScrolling.get()) {
                                boolean isAutoScroll = LoopViewPager.this.autoScrollEnabled;
                                if (isAutoScroll) {
                                    // Each step ends with the pager going idle, which posts the
                                    // next step 30 ms later; removing first keeps at most one step
                                    // queued.
                                    autoScrollHandler.removeMessages(AUTO_SCROLL_WHAT);
                                    autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, 30);
                                }
                            }
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            break;
                    }

                    if (userPageListener != null) {
                        userPageListener.onPageScrollStateChanged(state);
                    }
                }
            };
    /// 切换到指定的页码后停止轮播,0表示不停止
    private int stopPage;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private List<TextView> txtPoints;

    public void setTxtPoints(List<TextView> textPoints) {
        this.txtPoints = textPoints;
    }

    /**
     * Only the TextView whose index equals the given one gets the chosen background; an index
     * outside the list leaves every dot unselected.
     */
    public void updateIndicators(int index) {
        if (txtPoints != null) {
            for (int i = 0; i < txtPoints.size(); i++) {
                if (index == i) {
                    txtPoints.get(i).setBackgroundResource(R.drawable.point_fudai_choose);
                } else {
                    txtPoints.get(i).setBackgroundResource(R.drawable.point_fudai);
                }
            }
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The pager only ever sees the wrapper; getAdapter hands back the caller's inner adapter.
        adapterWrapper = new LoopPagerAdapterWrapper(adapter);
        super.setAdapter(adapterWrapper);
    }

    public void setStopPage(int stopPage) {
        this.stopPage = stopPage;
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns null when no adapter has been set.
        return adapterWrapper != null ? adapterWrapper.getInnerAdapter() : adapterWrapper;
    }

    public int getRealItem() {
        return adapterWrapper != null ? adapterWrapper.getRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The item is a real page index. setAdapter must have run first, since adapterWrapper is
        // used here without a null check.
        int realItem = adapterWrapper.getStartPosition(item);
        super.setCurrentItem(realItem, smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Does not call super: the internal listener registered in init stays the one the pager
        // notifies, and it forwards to this one.
        userPageListener = listener;
    }

    private void init() {
        // Calls super so this registration bypasses the override above.
        super.setOnPageChangeListener(internalPageListener);
        try {
            // If either field lookup or the assignment throws, the exception is printed and the
            // stock scroller stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            Scroller scroller =
                    new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
                        @Override
                        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                            // Duration scales with distance as |dx| × 1300 / screen width ms,
                            // whatever duration ViewPager asked for. A full-width move on a
                            // 1080-pixel screen takes 1300 ms and a half-width move 650 ms.
                            super.startScroll(
                                    startX,
                                    startY,
                                    dx,
                                    dy,
                                    (int) (Math.abs(dx)*1300.0 / getScreenWidth(getContext())));
                        }
                    };
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start or stop auto scroll
     */
    public void startAutoScroll(boolean isAutoScroll) {
        if (autoScrollHandler == null) {
            // Created lazily on the first call. Handler's no-argument constructor binds it to the
            // calling thread's Looper, so this must run on a thread that has one, normally the UI
            // thread.
            autoScrollHandler = new AutoScrollHandler(getContext());
        }

        if (isAutoScroll) {
            // handleMessage does not post again; the next page is posted 30 ms after the pager
            // returns to idle.
            autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, 30);
        } else {
            // Stopping drops every pending step; the flag is cleared next, so the idle branch
            // stops posting.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }

        autoScrolling.set(isAutoScroll);
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * Cleared once stopPage is reached, after which handleMessage no longer advances and the idle
     * branch no longer posts.
     */
    private boolean autoScrollEnabled = true;

    private class AutoScrollHandler extends Handler {
        WeakReference<Context> contextRef;

        public AutoScrollHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            // Once the referenced Context has been collected, queued steps do nothing.
            if (context == null) {
                return;
            }

            if (msg.what == AUTO_SCROLL_WHAT) {
                // curItem is the wrapper position, not the real index. A step needs a non-empty
                // indicator list, and the dot is picked modulo its size: item 5 with 3 dots lights
                // dot 2.
                int curItem = LoopViewPager.this.getCurrentItem();
                if (autoScrollEnabled && !CollectionUtils.isEmpty(txtPoints)) {
                    curItem++;
                    setCurrentItem(curItem);
                    updateIndicators(curItem % txtPoints.size());
                }
                // The check uses the real index of curItem, advanced or not. With stopPage 3,
                // rotation halts on the step that reaches real index 2.
                if (adapterWrapper.getRealPosition(curItem) + 1 == stopPage) {
                    // 达到指定页码后停止轮播
                    autoScrollEnabled = false;
                    autoScrollHandler.removeCallbacksAndMessages(null);
                }

            }
        }
    }
}
