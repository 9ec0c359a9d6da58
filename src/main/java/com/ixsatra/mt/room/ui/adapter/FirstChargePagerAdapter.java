/*
 * Pages through a list of fragments supplied after construction through setFragments; the pager
 * asks getItem for the fragment at a position and getCount for how many there are.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FirstChargePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FirstChargePagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // getCount returns 0 until setFragments is called, so the pager requests no item before
        // then.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
