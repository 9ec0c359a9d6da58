/*
 * Feeds every touch it dispatches to a GestureDetector and forwards a detected long press to the
 * listener, while children still receive the same events. The remaining setters store the end
 * view's size, position and scale side and the two flags in fields.
 */
package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The media viewer's container: a long press goes to its listener. It keeps where the tapped
 * thumbnail sat on screen (the view to shrink back to) and whether dragging away may close.
 */
public class SmartTouchLayout extends FrameLayout {
    private final GestureDetector gestureDetector;
    private LongPressListener longPressListener;
    private int endWidth, endHeight, endX, endY;
    private EndViewScaleSide endViewScaleSide = EndViewScaleSide.Width;
    private boolean moveExitEnable;
    private boolean zoomEnable = true;

    public enum EndViewScaleSide {
        Width, Height
    }

    public interface LongPressListener {
        void onLongPress();
    }

    public SmartTouchLayout(Context context) {
        this(context, null);
    }

    public SmartTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only onLongPress is overridden, so other gestures the detector sees do nothing; with no
        // listener set, a long press does nothing either.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) {
                    longPressListener.onLongPress();
                }
            }
        });
    }

    public void setLongPressListener(LongPressListener listener) {
        longPressListener = listener;
    }

    public void setEndViewInfo(int width, int height, int x, int y, EndViewScaleSide side) {
        endWidth = width;
        endHeight = height;
        endX = x;
        endY = y;
        endViewScaleSide = side;
    }

    public void setMoveExitEnable(boolean enable) {
        moveExitEnable = enable;
    }

    public void setZoomEnable(boolean enable) {
        zoomEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children, and its result is ignored so it cannot
        // consume the touch; doing this in dispatch rather than onTouchEvent lets the long press
        // be seen even when a child handles the touch.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
