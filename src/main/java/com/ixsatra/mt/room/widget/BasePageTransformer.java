/*
 * Stacks a subclass's page effect on another transformer. transformPage runs the wrapped
 * transformer first and then pageTransform, so where both set the same page property the
 * subclass's value wins.
 */
package com.ixsatra.mt.room.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A page transformer that first applies the wrapped pageTransformer, then its own pageTransform.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    /**
     * Set to null, only pageTransform runs.
     */
    protected ViewPager.PageTransformer pageTransformer = NonPageTransformer.INSTANCE;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (pageTransformer != null) {
            pageTransformer.transformPage(page, position);
        }
        pageTransform(page, position);
    }

    public abstract void pageTransform(View page, float position);
}
