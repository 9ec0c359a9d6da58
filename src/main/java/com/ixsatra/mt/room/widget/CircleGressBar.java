package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsatra.mt.common.widget.CircleProgressView;

/**
 * The cooling-down ring of the free flower: the time left out of the full cooling time.
 */
public class CircleGressBar extends CircleProgressView {

    private int time;

    public CircleGressBar(Context context) {
        super(context);
    }

    public CircleGressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        max = maxProgress;
        invalidate();
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void reset() {
        time = 0;
        setProgress(0);
    }
}
