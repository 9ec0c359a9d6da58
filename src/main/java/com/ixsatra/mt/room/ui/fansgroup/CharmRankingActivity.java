/*
 * Shows a charm ranking with a monthly page and an overall page in a tabbed ViewPager, plus a
 * header with the user's own avatar, points and rank. initView wires the views and page listener,
 * then initData asks the view model to load. The result arrives on the
 * "bux_v1/user/buxTruelove/rank" event-bus channel. The first result builds both fragments and the
 * pager adapter, and later results only refresh the fragments' data. The header follows the
 * selected page through mPosition, which picks between the monthly and overall rank of the latest
 * result.
 */
package com.ixsatra.mt.room.ui.fansgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.widget.tablayout.SlidingTabLayout;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.CharmRankingEntity;

import java.util.ArrayList;

public class CharmRankingActivity extends AbsLifecycleActivity<TrueLoveViewModel> {
    private ViewPager mViewPager;
    private final ArrayList<Fragment> mFragmentsList = new ArrayList<>();
    /**
     * Tab titles by page index, in the same order as mFragmentsList: index 0 is the monthly page
     * and index 1 is the overall page.
     */
    private final String[] mTitles = {"魅力月榜", "魅力总榜"};
    private CharmRankingPagerAdapter mAdapter;
    private CharmRankingFragment mCharmRankingFragment1;
    private CharmRankingFragment mCharmRankingFragment2;
    private ImageView mIvHead;
    private TextView mTvCharmNumber;
    private TextView mTvRanking;
    private CharmRankingEntity.MyRankBean mMyRankBean;
    private CharmRankingEntity mCharmRankingEntity;
    /**
     * Index of the selected page, starting at 0. A new result uses it to rebuild the header for
     * the page on screen.
     */
    private int mPosition;
    private boolean isFrist;
    private SlidingTabLayout mTl;

    public CharmRankingActivity() {
    }

    public static Intent newInstance(Context context, long id) {
        Intent intent = new Intent(context, CharmRankingActivity.class);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.initView();
        this.initData();
    }

    private void initData() {
        ((TrueLoveViewModel)this.mViewModel).loadRanking();
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Observed with the activity as lifecycle owner. The entity is stored first because
        // updateMyRankingUi reads it from the field rather than from the argument.
        EventBus.getDefault().with("bux_v1/user/buxTruelove/rank", CharmRankingEntity.class).observe(this, new Observer<CharmRankingEntity>() {
            @Override
            public void onChanged(CharmRankingEntity bean) {
                CharmRankingActivity.this.mCharmRankingEntity = bean;
                CharmRankingActivity.this.updateFragment(bean);
                CharmRankingActivity.this.updateMyRankingUi(CharmRankingActivity.this.mPosition);
            }
        });
    }

    // Page 0 shows the monthly rank, any other page the overall rank.
    private void updateMyRankingUi(int position) {
        if (position == 0) {
            // For example, position 1 would skip this branch and show getAll_user_rank instead.
            this.mMyRankBean = this.mCharmRankingEntity.getMonth_user_rank();
        } else {
            this.mMyRankBean = this.mCharmRankingEntity.getAll_user_rank();
        }

        ImageLoader.getInstance().load(this, this.mMyRankBean.getHeadimage(), this.mIvHead);
        this.mTvCharmNumber.setText("我的魅力值：" + this.mMyRankBean.getPoints());
        // Only the "第N" part is colored. For rank 5, the text is "排名：第5" with "第5" in the primary
        // color.
        SpannableStringBuilder number2 = UiUtils.highlightText(this, "排名：第" + this.mMyRankBean.getRank(), "第" + this.mMyRankBean.getRank(), R.color.iu_primary_color);
        this.mTvRanking.setText(number2);
    }

    private void initView() {
        this.mTl = this.findViewById(R.id.tl);
        this.mViewPager = this.findViewById(R.id.vp);
        this.mIvHead = this.findViewById(R.id.iv_head);
        this.mTvCharmNumber = this.findViewById(R.id.tv_charm_number);
        this.mTvRanking = this.findViewById(R.id.tv_ranking);
        ((TextView)this.findViewById(R.id.tv_iubar_title)).setText("魅力值排行榜");
        this.findViewById(R.id.iv_iubar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharmRankingActivity.this.finish();
            }
        });
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The header is rebuilt for the new page before mPosition records it.
                CharmRankingActivity.this.updateMyRankingUi(position);
                CharmRankingActivity.this.mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charm;
    }

    // Creates the pages on the first result and only refreshes their data afterwards.
    private void updateFragment(CharmRankingEntity charmRankingEntity) {
        // The list is empty only before the first result. Fragment types 1 and 2 pair with the
        // monthly and overall lists.
        if (this.mFragmentsList.isEmpty()) {
            this.mCharmRankingFragment1 = CharmRankingFragment.newInstance(charmRankingEntity.getMonth_rank(), 1);
            this.mCharmRankingFragment2 = CharmRankingFragment.newInstance(charmRankingEntity.getAll_rank(), 2);
            this.mFragmentsList.add(this.mCharmRankingFragment1);
            this.mFragmentsList.add(this.mCharmRankingFragment2);
            this.mAdapter = new CharmRankingPagerAdapter(this.getSupportFragmentManager());
            this.mViewPager.setAdapter(this.mAdapter);
            this.mTl.setViewPager(this.mViewPager);
        } else {
            this.mCharmRankingFragment1.updateData(charmRankingEntity.getMonth_rank());
            this.mCharmRankingFragment2.updateData(charmRankingEntity.getAll_rank());
        }

    }

    /**
     * Serves pages and tab titles by the same index from mFragmentsList and mTitles. getCount
     * follows the list size, so it is 0 until the first result fills the list.
     */
    private class CharmRankingPagerAdapter extends FragmentPagerAdapter {
        public CharmRankingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return CharmRankingActivity.this.mFragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CharmRankingActivity.this.mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment)CharmRankingActivity.this.mFragmentsList.get(position);
        }
    }
}
