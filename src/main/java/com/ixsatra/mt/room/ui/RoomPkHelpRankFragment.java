/*
 * Shows a PK support ranking: the first three entries fill fixed avatar, name and score views, and
 * the rest go into a vertical RecyclerView. newInstance stores rankType and pkId in the arguments,
 * which getIntentData reads back. The ranking data itself arrives only through the public
 * showRankData.
 */
package com.ixsatra.mt.room.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomPkHelpEntity;
import com.ixsatra.mt.room.ui.adapter.RoomPkHelpAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RoomPkHelpRankFragment extends AbsLifecycleFragment<RoomViewModel> {


    private int rankType;
    private int pkId;
    private RecyclerView rankRecyclerView;
    private CircularImageView headRank1Image;
    private CircularImageView headRank2Image;
    private CircularImageView headRank3Image;
    private TextView nameRank1Text;
    private TextView nameRank2Text;
    private TextView nameRank3Text;
    private ImageView levelRank1Image;
    private ImageView levelRank2Image;
    private ImageView levelRank3Image;
    private TextView scoreRank1Text;
    private TextView scoreRank2Text;
    private TextView scoreRank3Text;


    private RoomPkHelpAdapter helpAdapter;


    /**
     * The argument keys "type" and "mPkid" must match the ones getIntentData reads.
     */
    public static RoomPkHelpRankFragment newInstance(int rankType, int pkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", rankType);
        bundle.putInt("mPkid", pkId);
        RoomPkHelpRankFragment fragment = new RoomPkHelpRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void getIntentData(Bundle params) {
        super.getIntentData(params);
        // Both keys must be present; a missing one unboxes null and throws.
        rankType = (Integer) params.get("type");
        pkId = (Integer) params.get("mPkid");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_room_pk_help_rank;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        headRank1Image = (CircularImageView) getViewById(R.id.iv_head_rank1);
        headRank2Image = (CircularImageView) getViewById(R.id.iv_head_rank2);
        headRank3Image = (CircularImageView) getViewById(R.id.iv_head_rank3);


        nameRank1Text = (TextView) getViewById(R.id.tv_rank1_name);
        nameRank2Text = (TextView) getViewById(R.id.tv_rank2_name);
        nameRank3Text = (TextView) getViewById(R.id.tv_rank3_name);


        levelRank1Image = (ImageView) getViewById(R.id.iv_level_rank1);
        levelRank1Image = (ImageView) getViewById(R.id.iv_level_rank2);
        levelRank1Image = (ImageView) getViewById(R.id.iv_level_rank3);


        scoreRank1Text = (TextView) getViewById(R.id.tv_gx_value_rank1);
        scoreRank2Text = (TextView) getViewById(R.id.tv_gx_value_rank2);
        scoreRank3Text = (TextView) getViewById(R.id.tv_gx_value_rank3);

        rankRecyclerView = (RecyclerView) getViewById(R.id.rv_help_rank);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        helpAdapter = new RoomPkHelpAdapter(R.layout.item_rank_help_rank);
        rankRecyclerView.setAdapter(helpAdapter);

    }


    @Override
    protected void addObserver() {
        super.addObserver();
    }


    /**
     * Below 10000 it returns the plain double text, so 9500 gives "9500.0". Otherwise it divides
     * by 10000, keeps two decimals and adds "W": 12500 gives 1.25, so "1.25W", and 20000 gives
     * "2.00", which the replace trims to "2W".
     */
    private String formatScore(double allScore) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (allScore < 10000) {
            return allScore + "";
        }
        return df.format(allScore / 10000).replace(".00", "") + "W";
    }


    public void showRankData(List<RoomPkHelpEntity.UserInfoPkRankEntity> roomPkHelpRanks) {
        // A null or empty list returns early and leaves whatever was shown before.
        if (CollectionUtils.isEmpty(roomPkHelpRanks)) {
            return;
        }

        // The size is at least 1 here, so the default branch fills the first slot.
        int position = roomPkHelpRanks.size();
        switch (position) {
            case 0:
                break;

            default:
                ImageLoader.getInstance().displayImage(getContext(), roomPkHelpRanks.get(0).getHeadimage(), headRank1Image);
                nameRank1Text.setText(roomPkHelpRanks.get(0).getNickname());
                scoreRank1Text.setText(formatScore(roomPkHelpRanks.get(0).getScore()) + "贡献值");
                break;
        }

        // The second and third slots are filled only when those entries exist; with fewer entries
        // they keep their earlier contents.
        if (roomPkHelpRanks.size() >= 2) {
            ImageLoader.getInstance().displayImage(getContext(), roomPkHelpRanks.get(1).getHeadimage(), headRank2Image);
            nameRank2Text.setText(roomPkHelpRanks.get(1).getNickname());
            scoreRank2Text.setText(formatScore(roomPkHelpRanks.get(1).getScore()) + "贡献值");
        }

        if (roomPkHelpRanks.size() >= 3) {
            ImageLoader.getInstance().displayImage(getContext(), roomPkHelpRanks.get(2).getHeadimage(), headRank3Image);
            nameRank3Text.setText(roomPkHelpRanks.get(2).getNickname());
            scoreRank3Text.setText(formatScore(roomPkHelpRanks.get(2).getScore()) + "贡献值");
        }


        // Only entries from index 3 onward go to the adapter, so for 5 entries the list shows
        // indices 3 and 4, and for 3 or fewer it gets an empty list.
        List<RoomPkHelpEntity.UserInfoPkRankEntity> otherItem = new ArrayList<>();
        for (int i = 0; i < roomPkHelpRanks.size(); i++) {
            if (i > 2) {
                otherItem.add(roomPkHelpRanks.get(i));
            }
        }
        helpAdapter.setNewInstance(otherItem);
    }

}
