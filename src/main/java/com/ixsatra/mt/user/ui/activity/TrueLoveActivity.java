/*
 * True-love group screen. A user with identity 2 gets a tabbed ViewPager with a manager page and a
 * personal page, linked to a sliding tab layout. Any other user gets only the personal fragment,
 * placed by a replace transaction in the frame container. With no current user the activity
 * finishes before choosing either layout. The edit button opens the true-love editor in both
 * cases.
 */
package com.ixsatra.mt.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.widget.tablayout.SlidingTabLayout;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.mine.ManagerTrueLoveFragment;
import com.ixsatra.mt.user.ui.mine.MineTrueLoveFragment;
import com.ixsatra.mt.user.ui.mine.MineViewModel;

import java.util.ArrayList;

/**
 * @Package : com.ixsatra.mt.user.ui.activity
 * @Describe : 我的真爱
 */
public class TrueLoveActivity extends AbsLifecycleActivity<MineViewModel> {
    /**
     * 真爱页面地址
     */
    public static final String URL = ApiUrls.webBaseUrl + "mobileapp/#/truelovegroup";

    private ViewPager mViewPager;
    private SlidingTabLayout mTl;
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles are indexed by page position, so they must match the order and count of mFragments
     * (manager first, then personal), which is the adapter's page count.
     */
    private final String[] mTitles = {"管理真爱", "我的真爱"};

    private TrueLovePagerAdapter mAdapter;
    /**
     * Container for the single personal fragment; it is visible only for non-manager users and
     * hidden for managers.
     */
    private FrameLayout mFlTrueLove;
    private ImageButton mIbTips;

    @Override
    public int getLayoutId() {
        return R.layout.my_activity_true_love;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mFlTrueLove = findViewById(R.id.fl_true_love);
        mTl = findViewById(R.id.tl);
        mViewPager = findViewById(R.id.vp);

        mIbTips = findViewById(R.id.iv_editor_true_love);
        // The edit button is made visible for every role, before the user check.
        mIbTips.setVisibility(View.VISIBLE);
        TextView mTvTitle = findViewById(R.id.tv_iubar_title);
        mTvTitle.setText("真爱");

        mIbTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                Intent intentTrueLoveEditor = new Intent(TrueLoveActivity.this, TrueLoveEditorActivity.class);
                startActivity(intentTrueLoveEditor);
            }
        });

        // With no user the screen closes and returns early, so neither layout nor the later
        // back-button listener is set up.
        if (AppGlobals.getUser() == null) {
            finish();
            return;
        }
        // Identity 2 selects the manager layout: tabs and pager shown, frame hidden. Every other
        // identity gets the reverse.
        if (AppGlobals.getUser().getIdentity() == 2) {
            //经理角色，显示主播列表和自己的真爱界面
            mTl.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mFlTrueLove.setVisibility(View.GONE);
            initView();
        } else {
            //如果不是经理，则直接进来自己的真爱界面
            mTl.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mFlTrueLove.setVisibility(View.VISIBLE);
            changeFragment(MineTrueLoveFragment.class, null);
        }

        // Set in both branches. For managers this replaces the identical listener that initView()
        // already set.
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Builds the two pages in the same order as mTitles and attaches them; it is called only for
     * managers, once per initView(Bundle).
     */
    private void initView() {
        //返回
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                finish();
            }
        });
        mFragments.add(ManagerTrueLoveFragment.newInstance());
        mFragments.add(MineTrueLoveFragment.newInstance());
        mAdapter = new TrueLovePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Called after setAdapter so the tab layout can read the page count and titles from the
        // adapter.
        mTl.setViewPager(mViewPager);
    }


    /**
     * @return 返回类型void
     * @方法名 changeFragment
     * @功能说明 根据角色显示对应UI
     */
    private void changeFragment(Class<? extends Fragment> frag, Bundle b) {
        LogUtils.error("changeFragment ----------------");

        // newInstance uses reflection, so the fragment class needs an accessible no-argument
        // constructor. If instantiation fails, the stack trace is printed and no fragment is
        // shown. A null Bundle leaves the fragment without arguments.
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fTransaction = fm.beginTransaction();
            Fragment tempFragment = frag.newInstance();
            tempFragment.setArguments(b);
            fTransaction.replace(R.id.fl_true_love, tempFragment);
            // commitAllowingStateLoss commits even after the activity state has been saved; in
            // that case the replacement may not survive a state restore.
            fTransaction.commitAllowingStateLoss();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the prebuilt fragments from mFragments by position; page titles come from mTitles at
     * the same index.
     */
    private class TrueLovePagerAdapter extends FragmentPagerAdapter {

        public TrueLovePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected boolean isScreenCapture() {
        return false;
    }

    @Override
    protected void initStatusBar() {
        // Light status-bar icons on the primary colour; super is not called here.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.iu_color_primary)
                .init();
    }
}
