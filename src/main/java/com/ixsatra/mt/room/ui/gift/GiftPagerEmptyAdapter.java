/*
 * Serves exactly one pager page, the view passed to the constructor. instantiateItem adds that
 * view to the container and returns it as the page key, which isViewFromObject matches by
 * identity; destroyItem removes nothing, so the view stays attached.
 */
package com.ixsatra.mt.room.ui.gift;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class GiftPagerEmptyAdapter extends PagerAdapter {

    private View emptyView;

    public GiftPagerEmptyAdapter(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //Object这个返回值表明什么:用来与object进行绑定，可以写任何相关类
        //但是也可以直接返回当前对象
        container.addView(emptyView);
        return emptyView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
