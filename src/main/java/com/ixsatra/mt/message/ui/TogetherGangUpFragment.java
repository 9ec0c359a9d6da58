/*
 * Hosts two order pages behind a tab strip. The pager's adapter turns each position into a
 * GangUpOrderFragment and each title into a tab.
 */
package com.ixsatra.mt.message.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixsatra.mt.arch.mvvm.base.BaseFragment;
import com.ixsatra.mt.message.R;

/**
 * 一起开黑: the companion-play host's orders, in progress and completed, one page each.
 */
public class TogetherGangUpFragment extends BaseFragment {

    /**
     * Index 0 is in progress and index 1 is completed. The array's length sets the page count, so
     * a new title adds a page at the next position.
     */
    private static final String[] TITLES = {"进行中", "已完成"};

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_together_gang_up;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TabLayout tabs = getViewById(R.id.tl_gang_up);
        ViewPager pager = getViewById(R.id.vp_gang_up);
        // The child fragment manager keeps the pages tied to this fragment. The
        // resume-only-current behaviour leaves only the page on screen resumed.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The position passes straight through, so page 1 asks GangUpOrderFragment for the
                // completed list.
                return GangUpOrderFragment.getInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Builds one tab per page from getPageTitle and keeps tab and page selection in step.
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected void onStateRefresh() {
    }
}
