/*
 * Hosts a tab bar over a ViewPager of three RankFragment pages. getInstance packs the rank type
 * and room entity into the arguments, getIntentData reads them back, and lazyLoad builds the pages
 * from them. The tab bar and pager are looked up earlier, in initView.
 */
package com.ixsatra.mt.room.ui.headview;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixsatra.mt.common.base.AbstractCommonStateFragment;
import com.ixsatra.mt.common.utils.DepthPageTransformer;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.headview.adapter.RankListVpAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoomRankFragment extends AbstractCommonStateFragment<RoomViewModel> {


    private TabLayout slidingTabLayout;
    private ViewPager viewPager;
    private String[] titles = {"日榜", "周榜", "月榜"};
    /**
     * Chooses which set of RankFragment types initVp creates: 1 picks the first set and any other
     * value the second.
     */
    public int rankType = 1;
    private List<Fragment> rankFgList;

    private RoomInfoEntity roomInfoEntity;

    /**
     * roomInfoEntity travels in the arguments Bundle beside rankType, so a re-created page keeps it.
     */
    private void setRoomInfoEntity(RoomInfoEntity roomInfoEntity) {
        this.roomInfoEntity = roomInfoEntity;
    }

    /**
     * A missing rankType key reads as 0, which replaces the field default of 1 and sends initVp
     * down the non-1 branch.
     */
    @Override
    protected void getIntentData(Bundle arguments) {
        super.getIntentData(arguments);
        rankType = arguments.getInt("rankType");
        roomInfoEntity = (RoomInfoEntity) arguments.getSerializable("roomInfo");
    }

    /**
     * The entity goes into the Bundle through putSerializable, so the same pair is available again
     * in getIntentData. It is also set on the field directly.
     */
    public static RoomRankFragment getInstance(int type,RoomInfoEntity roomInfoEntity){
        RoomRankFragment fragment = new RoomRankFragment();
        Bundle mbundle = new Bundle();
        mbundle.putInt("rankType",type);
        mbundle.putSerializable("roomInfo", roomInfoEntity);
        fragment.setArguments(mbundle);
        fragment.setRoomInfoEntity(roomInfoEntity);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_room_rank;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initVp();
    }

    /**
     * Builds the three pages from rankType. Type 1 gives RankFragment types 1, 5 and 2; any other
     * value gives 3, 6 and 4, each with the same roomInfoEntity. The page order matches the three
     * titles, and pageNum 3 matches the page count. The child fragment manager keeps the pages
     * owned by this fragment.
     */
    public void initVp() {
        rankFgList = new ArrayList<>();
        if (rankType == 1) {
            rankFgList.add(RankFragment.getInstance(1, roomInfoEntity));
            rankFgList.add(RankFragment.getInstance(5, roomInfoEntity));
            rankFgList.add(RankFragment.getInstance(2, roomInfoEntity));
        } else {
            rankFgList.add(RankFragment.getInstance(3, roomInfoEntity));
            rankFgList.add(RankFragment.getInstance(6, roomInfoEntity));
            rankFgList.add(RankFragment.getInstance(4, roomInfoEntity));
        }

        RankListVpAdapter rankVp = new RankListVpAdapter(getChildFragmentManager());
        rankVp.pageNum=3;
        rankVp.setData(rankFgList);
        rankVp.setTitle(titles);

        viewPager.setAdapter(rankVp);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        // The selected-tab color also depends on rankType; unselected tabs stay white.
        if (rankType == 1) {
            slidingTabLayout.setTabTextColors(Color.WHITE, Color.parseColor("#FF5479"));
        } else {
            slidingTabLayout.setTabTextColors(Color.WHITE, Color.parseColor("#8448DE"));
        }

        // Runs after setAdapter, so the tabs are built from the adapter just attached.
        slidingTabLayout.setupWithViewPager(viewPager);
    }
    /**
     * initVp uses the two views found here, so this has to run before lazyLoad.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        slidingTabLayout = (TabLayout) getViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager)  getViewById(R.id.vpRank);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void pageReload() {

    }
}
