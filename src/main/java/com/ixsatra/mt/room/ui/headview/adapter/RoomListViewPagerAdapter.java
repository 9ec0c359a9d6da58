/*
 * Shows a fixed list of already-built Views as pages, adding a page's View to the ViewPager when
 * it is shown and removing it when it is dropped.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class RoomListViewPagerAdapter extends PagerAdapter {

    private final List<View> mViewList;

    public RoomListViewPagerAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    //页卡视图

    @Override

    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the View itself as the page key, so an identity check matches a
        // page to its View.
        return view == object;
    }


    //滑动切换时销毁当前的组件

    @Override

    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(mViewList.get(position));

    }


    //每次滑动创建当前页卡

    @Override

    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A View can have only one parent, so destroyItem must remove it before this position is
        // added again.
        container.addView(view);
        return view;
    }

}
