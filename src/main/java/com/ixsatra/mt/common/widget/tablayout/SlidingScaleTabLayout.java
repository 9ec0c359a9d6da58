package com.ixsatra.mt.common.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab row whose pages size the titles themselves (the selected one larger).
 */
public class SlidingScaleTabLayout extends SlidingTabLayout {

    public SlidingScaleTabLayout(Context context) {
        super(context);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
