/*
 * A ViewPager with no behaviour of its own. Both constructors pass straight to the plain pager,
 * for code and for layout inflation.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The gift panel's tab pager.
 */
public class CustomViewPager2 extends ViewPager {

    public CustomViewPager2(Context context) {
        super(context);
    }

    public CustomViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
