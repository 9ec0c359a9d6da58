/*
 * A RecyclerView that reports zero strength for its bottom fading edge, so no bottom fade is
 * drawn, and that records the Y of each touch-down before normal dispatch.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <br> ClassName:   RecyclerViewAtRecycleView
 * <br> Description: 在ReroyclerView中出现，收窄最后的底部阴影
 */
public class RecyclerViewAtRecycleView extends RecyclerView {

    float lastTouchY;

    public RecyclerViewAtRecycleView(Context context) {
        super(context);
    }

    public RecyclerViewAtRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning 0 means no fade is drawn at the bottom edge, while the top edge keeps the default
     * behaviour.
     */
    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN updates lastTouchY; moves and ups pass through unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
