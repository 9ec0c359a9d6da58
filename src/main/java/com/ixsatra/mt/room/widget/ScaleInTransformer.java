/*
 * Scales ViewPager pages by their distance from the centre: the centred page is full size, pages
 * one position or more away shrink to scale, and the pivot moves toward the side facing the centre
 * page.
 */
package com.ixsatra.mt.room.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 实现当前滑动到中央的view变大效果。
 */
public class ScaleInTransformer extends BasePageTransformer {
    private static final float DEFAULT_SCALE = 0.65f;
    /**
     * The size of pages one position or more away; 0.65 unless a constructor passes another value.
     */
    private float scale = DEFAULT_SCALE;

    public ScaleInTransformer() {
    }

    public ScaleInTransformer(float scale, ViewPager.PageTransformer pageTransformer) {
        this.scale = scale;
        this.pageTransformer = pageTransformer;
    }

    public ScaleInTransformer(float scale) {
        this(scale, NonPageTransformer.INSTANCE);
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_SCALE, pageTransformer);
    }

    @Override
    public void pageTransform(View page, float position) {
//        position含义：  >0 下一页，<0 上一页
//        position 变化：中-左-》(左)-1 右-》(右)+1
        int pageWidth = page.getWidth();
//        位置，缩放的中心
        page.setPivotY(page.getHeight() / 2);
        page.setPivotX(pageWidth / 2);
//        移动时的具体变化
        if (position < -1) {//位置小于 -1，表现是当前view在屏幕左侧
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setPivotX(pageWidth);
        } else if (position <= 1) {// [-1, 1]
            if (position < 0) {
                // Interpolates linearly from scale at -1 to 1 at 0; with scale 0.65 and position
                // -0.5 this gives 0.825, and the pivot X sits at 0.75 of the width.
                float scaleFactor = scale + (1 - scale) * (1 + position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
//                向左移动时，由中心变为右侧放大
                page.setPivotX(pageWidth * (0.5f + 0.5f * (-position)));
            } else {
                // Mirror of the left case: position 0.5 gives 0.825, with the pivot X at 0.25 of
                // the width.
                float scaleFactor = scale + (1 - scale) * (1 - position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
//                向右侧移动时，由中心变为左侧放大
                page.setPivotX(pageWidth * (0.5f * (1 - position)));
            }
        } else {// (1, +Infinity),位置大于 1，表现是当前view在屏幕右侧，保持缩小
            page.setPivotX(0);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
