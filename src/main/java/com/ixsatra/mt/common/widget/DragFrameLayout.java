/*
 * Moves itself under the finger by changing its translation, and treats a touch that never passes
 * the platform touch slop as a click. onInterceptTouchEvent claims every gesture, so all touches
 * reach onTouchEvent here and child views get none.
 */
package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating entry the finger can drag around its parent; a tap without a drag is a click.
 */
public class DragFrameLayout extends FrameLayout {

    public interface OnClick {
        void onClick();
    }

    private final int touchSlop;
    private float downX, downY, startTx, startTy;
    private boolean dragging;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClick(OnClick onClick) {
        setOnClickListener(v -> onClick.onClick());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag;
                // the starting translation is kept so each move adds to it.
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once past the slop, dragging stays on for the rest of the gesture; with a slop
                // of 8 pixels, a 9-pixel move starts it.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    setTranslationX(startTx + dx);
                    setTranslationY(startTy + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never dragged counts as a click, running the listener set by
                // setOnClick.
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
