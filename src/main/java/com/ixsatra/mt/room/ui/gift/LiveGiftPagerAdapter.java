/*
 * A PagerAdapter over a list of ready-made views, one per page. Each page's key object is its
 * view, so isViewFromObject compares by identity. The same views are added and removed as pages
 * come and go, never rebuilt.
 */
package com.ixsatra.mt.room.ui.gift;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The gift panel's pages: one view per tab.
 */
public class LiveGiftPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public LiveGiftPagerAdapter(List<View> views) {
        this.views = views;
    }

    public List<View> getViews() {
        return views;
    }

    @Override
    public int getCount() {
        // The page count follows the list passed in, which this adapter keeps rather than copies.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, and addView throws if it still has one, so it is
        // detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
