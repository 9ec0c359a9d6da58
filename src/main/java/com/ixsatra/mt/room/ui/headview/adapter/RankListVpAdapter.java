/*
 * Pages a caller-supplied list of fragments, with titles, inside a ViewPager. setData, setTitle
 * and the public pageNum must all be set before the pager asks for pages. getCount returns pageNum
 * rather than the list size, so pageNum must not exceed the number of fragments or titles.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RankListVpAdapter extends FragmentPagerAdapter {
   public int pageNum;
   private String[] titles;
   private List<Fragment> fg;
   public void setData(List<Fragment> fg) {
      this.fg = fg;
   }
    public RankListVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
       return fg.get(position);
    }

    @Override
    public int getCount() {
        return pageNum;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * A fragment that is no longer in the current list reports POSITION_NONE, so the pager removes
     * it on notifyDataSetChanged. A fragment still in the list reports its new index.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = fg.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }


    public void setTitle(String[] titles) {
         this.titles = titles;
    }
}
