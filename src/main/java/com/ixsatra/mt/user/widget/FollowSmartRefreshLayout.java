/*
 * Lets an outside listener take a whole touch gesture before the refresh layout sees any of it.
 */
package com.ixsatra.mt.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The follow list's refresh layout: each touch is first offered to the dispatch listener, and a
 * touch the listener consumes goes no further.
 */
public class FollowSmartRefreshLayout extends SmartRefreshLayout {

    public interface OnDispatchTouchListener {
        boolean onDispatchTouch();
    }

    private OnDispatchTouchListener dispatchTouchListener;

    private boolean touchConsumed;

    public FollowSmartRefreshLayout(Context context) {
        super(context);
    }

    public FollowSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchLinstener(OnDispatchTouchListener listener) {
        dispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The listener is asked only on ACTION_DOWN, and its answer holds for every later
            // event of that gesture. Without a listener, nothing is consumed.
            touchConsumed = dispatchTouchListener != null && dispatchTouchListener.onDispatchTouch();
        }
        if (touchConsumed) {
            // Returning true without calling super keeps the refresh layout and its children from
            // seeing any event of a consumed gesture.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
