/*
 * Pages through a fixed list of prebuilt views. A page is shown by adding its view to the pager
 * and dropped by removing it, and the view itself serves as the page key.
 */
package com.ixsatra.mt.room.ui.roomfooter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MicEmojVPAdapter extends PagerAdapter {
    private final List<View> views;

    public MicEmojVPAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the list after removal, so the same instance is added again when the
        // pager returns to that page.
        container.removeView(views.get(position));

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
