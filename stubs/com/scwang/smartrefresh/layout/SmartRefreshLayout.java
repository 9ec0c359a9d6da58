/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a FrameLayout around one
 * content view. Pulling down at the top starts a refresh and pulling up at the end starts a load-more (each when
 * enabled); autoRefresh starts a refresh at once; the finish calls end those states. A header or footer that is a
 * View shows while its state lasts. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View headerView;
    private View footerView;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                setRefreshHeader((RefreshHeader) child);
            } else if (child instanceof RefreshFooter) {
                setRefreshFooter((RefreshFooter) child);
            }
        }
    }

    // ---- header, footer, listeners ----

    public void setRefreshHeader(RefreshHeader header) {
        headerView = place(headerView, header, Gravity.TOP, refreshing);
    }

    public void setRefreshFooter(RefreshFooter footer) {
        footerView = place(footerView, footer, Gravity.BOTTOM, loading);
    }

    private View place(View old, Object part, int gravity, boolean showing) {
        if (old != null && old != part) {
            removeView(old);
        }
        if (!(part instanceof View)) {
            return null;
        }
        View view = (View) part;
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        view.setVisibility(showing ? VISIBLE : GONE);
        return view;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    // ---- switches ----

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setNoMoreData(boolean noMore) {
        // Here the flag only blocks the pull-up gesture, while SmartRefreshLayout also puts its
        // footer into its no-more-data state.
        noMoreData = noMore;
    }

    /** The stand-in loads more only when pulled up at the end. */
    public void setEnableAutoLoadMore(boolean enabled) {
    }

    /** The stand-in has no bounce. */
    public void setEnableOverScrollBounce(boolean enabled) {
    }

    /** Display flags of the real view (f, h, l; their meaning is not shown by the callers); they change nothing in
     * the stand-in. */
    public void f(boolean enabled) {
    }

    public void h(boolean enabled) {
    }

    public void l(boolean enabled) {
    }

    // ---- states ----

    /** Starts a refresh now (when refreshing is enabled and nothing is running). */
    public void autoRefresh() {
        if (enableRefresh) {
            // The refresh listener runs inside this call, before autoRefresh returns, while
            // SmartRefreshLayout first animates the header down and calls onRefresh once the
            // header has reached its refreshing state.
            startRefresh();
        }
    }

    public void finishRefresh() {
        refreshing = false;
        show(headerView, false);
    }

    public void finishRefresh(boolean success) {
        // success is ignored here, while SmartRefreshLayout hands it to the header, which can show
        // a failed state.
        finishRefresh();
    }

    public void finishLoadMore() {
        loading = false;
        show(footerView, false);
    }

    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    /** Ends the load-more after the delay. */
    public void finishLoadMore(int delayMillis, boolean success, final boolean noMore) {
        // success is ignored here; only the delay and noMore take effect.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
                noMoreData = noMore;
            }
        }, Math.max(0, delayMillis));
    }

    private void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        show(headerView, true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (refreshing || loading) {
            return;
        }
        loading = true;
        show(footerView, true);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    // ---- pull gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDirection == 0 && Math.abs(dy) > touchSlop && !refreshing && !loading) {
                    if (dy > 0 && enableRefresh && !contentCanScroll(-1)) {
                        dragDirection = 1;
                    } else if (dy < 0 && enableLoadMore && !noMoreData && !contentCanScroll(1)) {
                        dragDirection = -1;
                    }
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                // The content and header stay still during the drag here, and a fixed 60 dp pull
                // starts the action. SmartRefreshLayout moves them with the finger and decides by
                // how far the header was pulled.
                float trigger = 60 * getResources().getDisplayMetrics().density;
                if (dragDirection > 0 && dy >= trigger) {
                    startRefresh();
                } else if (dragDirection < 0 && -dy >= trigger) {
                    startLoadMore();
                }
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
