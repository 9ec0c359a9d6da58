/*
 * Shows a bottom panel with two ranking pages, wealth and charm, each a RoomRankFragment built
 * from the room info passed in through updateRoomInfo. initView wires the views, plays the enter
 * animation and sets the starting tab look. lazyLoad later builds the pages in initVp, so the room
 * info must be set before that runs. The tabs switch the page and the background image. Every
 * close path goes through dismiss, which animates out and then posts a dismissed event rather than
 * removing the fragment.
 */
package com.ixsatra.mt.room.ui.headview;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AbstractCommonStateFragment;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.widget.UnScrollViewPager;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.dialog.RoomRankTipsDialog;
import com.ixsatra.mt.room.ui.headview.adapter.RankListVpAdapter;
import com.ixsatra.mt.room.util.EventChannels;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 粉丝列表
 */
public class FensListDialog extends AbstractCommonStateFragment<RoomViewModel> {

    private UnScrollViewPager viewPager;
    private RelativeLayout llRank;
    private List<Fragment> rankFgList;
    private ConstraintLayout llLayout;
    /**
     * Created in initVp. The tab click listeners write rankType into these, so those taps assume
     * lazyLoad has already run.
     */
    private RoomRankFragment seekRankFragment, recyRankFragment;
    private ImageView tips;
    private TextView tvMeiLiRank, tvMoneyRank;
    private View vMeiLiRank,vMoneyRank;
    /**
     * Read once by initVp when creating the pages, so replacing it afterwards does not change what
     * the pages were given.
     */
    private RoomInfoEntity roomInfoEntity;
    private ImageView iv_rank_list_bg;


    @Override
    public int getLayoutResId() {
        return R.layout.dialog_room_fens2;
    }

    @Override
    public void pageReload() {

    }

    /**
     * Pages are built here instead of in initView, so they are created only when the base class
     * triggers the lazy load.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initVp();
    }

    /**
     * Position 1 is the charm page and any other value the wealth page. For 1 the charm underline
     * shows and its label turns bold white while the wealth label dims to semi-transparent white.
     * For 0 it is the reverse.
     */
    private void updateTabStatus(int position) {

        viewPager.setCurrentItem(position);
        vMeiLiRank.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        vMoneyRank.setVisibility(position == 1 ? View.GONE: View.VISIBLE);
        tvMeiLiRank.setTypeface(position == 1 ? Typeface.DEFAULT_BOLD :Typeface.DEFAULT);
        tvMoneyRank.setTypeface(position == 1 ? Typeface.DEFAULT: Typeface.DEFAULT_BOLD);
        tvMeiLiRank.setTextColor(position == 1 ? Color.WHITE : Color.parseColor("#66FFFFFF"));
        tvMoneyRank.setTextColor(position == 1 ? Color.parseColor("#66FFFFFF") : Color.WHITE);



        // 关键方法啊，选中了谁，就加粗字体，没选中，就取消
    }



    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvMeiLiRank = getViewById(R.id.tv_meili_rank);
        tvMoneyRank = getViewById(R.id.tv_weath_rank);
        vMeiLiRank = getViewById(R.id.v_meili_rank);
        vMoneyRank = getViewById(R.id.v_weath_rank);
        iv_rank_list_bg = getViewById(R.id.iv_rank_list_bg);

        iv_rank_list_bg.setBackgroundResource(R.mipmap.ic_wealth_rank_list_bg);
        // Charm tab: gives the second page rank type 2 and shows page 1 with the charm background.
        tvMeiLiRank.setOnClickListener(v->{
            recyRankFragment.rankType = 2;
            updateTabStatus(1);
            iv_rank_list_bg.setBackgroundResource(R.mipmap.ic_charm_rank_list_bg);
        });
        // Wealth tab: gives the first page rank type 1 and shows page 0 with the wealth
        // background.
        tvMoneyRank.setOnClickListener(v->{
            seekRankFragment.rankType = 1;
            updateTabStatus(0);
            iv_rank_list_bg.setBackgroundResource(R.mipmap.ic_wealth_rank_list_bg);
        });
        tips = getViewById(R.id.rank_tips);
        tips.setOnClickListener(v -> {
            new RoomRankTipsDialog.Builder(Objects.requireNonNull(getActivity())).show();

        });

        viewPager = getViewById(R.id.vpRank);
        // Keeps both pages alive. It is set again in initVp once the adapter is attached.
        viewPager.setOffscreenPageLimit(2);
        // 默认选中第0个tab，并设置tab文字加粗
        updateTabStatus(0);
        llRank = getViewById(R.id.ll_rank);
        llLayout = getViewById(R.id.ll_layout);

        // The tips icon becomes visible 400 ms after setup, posted on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            tips.setVisibility(View.VISIBLE);
        },400);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_in);
        llLayout.startAnimation(animation);

        // Tapping the outer area closes the panel. Rapid repeat taps are ignored through
        // ClickUtils.
        llRank.setOnClickListener(v -> {
            if(ClickUtils.isFastDoubleClick(v))return;
            dismiss();
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getViewById(R.id.iv_rank_close).setOnClickListener(v->dismiss());


    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Both channels close the panel. The observers are bound to this fragment's lifecycle, so
        // they stop with it.
        EventBus.get().with(EventKeys.CLOSE_ROOM_DIALOG, Boolean.class).observe(this, aBoolean -> dismiss());
        EventBus.get().with(EventChannels.CLOSE_FENS_LIST, Boolean.class).observe(this, aBoolean -> dismiss());
    }

    /**
     * Page order matters: index 0 is the type-1 wealth fragment and index 1 the type-2 charm
     * fragment, matching the positions used by updateTabStatus.
     */
    public void initVp() {
        rankFgList = new ArrayList<>();
        seekRankFragment = RoomRankFragment.getInstance(1, roomInfoEntity);
        recyRankFragment = RoomRankFragment.getInstance(2, roomInfoEntity);
        rankFgList.add(seekRankFragment);
        rankFgList.add(recyRankFragment);
        RankListVpAdapter vpAdapter = new RankListVpAdapter(getChildFragmentManager());
        vpAdapter.pageNum = 2;
        vpAdapter.setData(rankFgList);
        viewPager.setAdapter(vpAdapter);
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Only plays the exit animation and, 400 ms later, posts FENS_LIST_DISMISSED. The fragment
     * does not remove itself here.
     */
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_out);
        llLayout.startAnimation(animation);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            EventBus.get().post(EventChannels.FENS_LIST_DISMISSED, true);
        },400);
    }

    /**
     * Call before lazyLoad, because initVp reads this value only once, when it creates the pages.
     */
    public void updateRoomInfo(RoomInfoEntity tag) {
        roomInfoEntity = tag;
    }

}
