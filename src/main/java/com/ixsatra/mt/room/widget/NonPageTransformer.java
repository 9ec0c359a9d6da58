/*
 * Page transformer that ignores the position and sets each page's horizontal scale to 0.999;
 * INSTANCE is a shared instance.
 */
package com.ixsatra.mt.room.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class NonPageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setScaleX(0.999f);
    }
}
