/*
 * Keeps an in-room user strip ordered by wealth level, highest first. Each user is shown as an
 * avatar, and the first three positions get a medal and a border color. addEnterUser handles
 * arrivals. Once the list holds more than seven users, it rejects anyone ranked below the seventh
 * entry. It then drops a user whose uid is already listed, and finally copies, appends, sorts and
 * replaces the adapter data.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveRoomUserAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {

    private final Context mContext;
    /**
     * One comparator instance is reused for every sort.
     */
    private final ComparatorViewer mComparatorViewer;

    public LiveRoomUserAdapter(Context context) {
        super(R.layout.room_live_recycler_item_user, null);
        mContext = context;
        mComparatorViewer = new ComparatorViewer();
    }

    /**
     * The size test passes from eight users up and compares against index 6, the seventh entry.
     * With that entry at level 10, an arrival at level 9 is dropped, while level 10 or higher goes
     * on. The list is never trimmed, so it keeps growing while arrivals match or beat the seventh
     * entry.
     */
    public void addEnterUser(UserEntity enterUsers) {
        if (getData() != null) {
            if (getData().size() > 7) {
                //根据财富等级去除最低等级不显示
                if (getData().get(6).getWealth_level() > enterUsers.getWealth_level()) {
                    return;
                }
            }
            //判断list里面没有该用户
            for (UserEntity user : getData()) {
                if (user.getUid() == enterUsers.getUid()) {
                    return;
                }
            }

            // Sorting a copy leaves the current data untouched until setNewInstance swaps the new
            // list in as a whole.
            List<UserEntity> rankList = new ArrayList<>(getData());
            rankList.add(enterUsers);
            // Collections.sort is stable, so users with equal levels keep their order and a
            // newcomer lands after existing peers of the same level.
            Collections.sort(rankList, mComparatorViewer);
            setNewInstance(rankList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {

        int position = helper.getLayoutPosition();
        final CircularImageView mImageHead = helper.getView(R.id.iv_head);
        final ImageView mImageRanking = helper.getView(R.id.iv_ranking);
        ImageLoader
                .getInstance()
                .displayImage(mContext, item.getHeadimage(), mImageHead);
        if (position == 0) {
            mImageHead.setBorderColor(mContext.getResources().getColor(R.color.room_color_f9bf46));
            mImageRanking.setImageResource(R.mipmap.live_room_icon_gold_medal);
            mImageRanking.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            mImageRanking.setVisibility(View.VISIBLE);
            mImageRanking.setImageResource(R.mipmap.live_room_icon_silver_medal);
            mImageHead.setBorderColor(mContext.getResources().getColor(R.color.room_color_c3cbef));
        } else if (position == 2) {
            mImageRanking.setImageResource(R.mipmap.live_room_icon_bronze_medal);
            mImageRanking.setVisibility(View.VISIBLE);
            mImageHead.setBorderColor(mContext.getResources().getColor(R.color.room_color_de9368));
        } else {
            // INVISIBLE hides the medal but keeps its space, so rows below the top three stay
            // aligned with the medal rows.
            mImageRanking.setVisibility(View.INVISIBLE);
            mImageHead.setBorderColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * Sorts in descending order of wealth level: it returns -1 when u1 is richer, so richer users
     * come first. Equal levels compare as 0.
     */
    public class ComparatorViewer implements Comparator<UserEntity> {
        @Override
        public int compare(UserEntity u1, UserEntity u2) {
            if (u1.getWealth_level() > u2.getWealth_level()) {
                return -1;
            } else if (u1.getWealth_level() < u2.getWealth_level()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
