/*
 * A RecyclerView for nesting inside another scrolling container: on touch down it asks its parent
 * not to intercept, so it keeps the whole gesture. On up or cancel it hands interception back to
 * the parent. Its bottom fading edge is turned off.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>修复滑动冲突</p>
 */
public class RecyclerViewAtRecycleView extends RecyclerView {


    public RecyclerViewAtRecycleView(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewAtRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    float lastTouchY;          // 上一滑动的位置 (y方向)

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // getAction is not masked, so secondary-pointer events match no case and fall through to
        // the normal dispatch.
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                //不允许父容器拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //允许父容器拦截
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0;
    }
}
