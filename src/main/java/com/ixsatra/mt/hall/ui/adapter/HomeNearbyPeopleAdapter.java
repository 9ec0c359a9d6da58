/*
 * Binds each nearby user to a row with a nickname, a signature, an age and sex label, an optional
 * city and a rounded head image, then picks one action icon and a status code. A tracked room wins
 * over follow state: room type 1 gives status 2 and type 2 gives 3. Otherwise a followed user
 * gives 1 and anyone else gives 0. Taps on the icon reach the listener with that status.
 */
package com.ixsatra.mt.hall.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.widget.LabelView;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.model.entity.IuHomeNearbyEntity;

/**
 * 附近的人: a row per user with the heart (status 0), chat (1) or room (2, 3 video) icon, as the
 * home list shows them.
 */
public class HomeNearbyPeopleAdapter extends BaseQuickAdapter<IuHomeNearbyEntity.NearbyUsers, BaseViewHolder> {

    /**
     * Receives the status code, the user, the row's layout position and a location array.
     */
    public interface OnRoomTypeOnClickListener {
        void onRoomTypeClick(int status, UserEntity userEntity, int position, int[] location);
    }

    private OnRoomTypeOnClickListener onRoomTypeOnClickListener;

    public HomeNearbyPeopleAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnRoomTypeOnClickListener(OnRoomTypeOnClickListener listener) {
        this.onRoomTypeOnClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, IuHomeNearbyEntity.NearbyUsers item) {
        UserEntity user = item.getData().getUser();
        holder.setText(R.id.tvNickName, user.getNickname());
        // An empty signature shows the fixed fallback text instead.
        holder.setText(R.id.tvDesc, TextUtils.isEmpty(user.getSignature()) ? "这个人很神秘哦~" : user.getSignature());
        LabelView label = holder.getView(R.id.label_view);
        // sex is a string on UserEntity; empty counts as 0, and any other value must parse as an
        // integer.
        label.setAgeAndSex(user.getAge(), TextUtils.isEmpty(user.getSex()) ? 0 : Integer.parseInt(user.getSex()));
        if (!TextUtils.isEmpty(user.getGps_city())) {
            label.setLocation(user.getGps_city());
        }
        ImageLoader.getInstance().loadRoundImage(getContext(), user.getHeadimage(), holder.getView(R.id.ivHeadImage), 12);
        int status;
        ImageView roomType = holder.getView(R.id.ivRoomAnim);
        // The room checks come before the follow check, so a followed user who is in a room still
        // shows the room icon.
        if (user.getTrack_room() != null && user.getTrack_room().getType() == 1) {
            status = 2;
            roomType.setBackgroundResource(R.mipmap.ic_home_rv_item_room_type_voice_small);
        } else if (user.getTrack_room() != null && user.getTrack_room().getType() == 2) {
            status = 3;
            roomType.setBackgroundResource(R.mipmap.ic_home_rv_item_room_type_video_small);
        } else if (user.getIs_follow() == 1) {
            status = 1;
            roomType.setBackgroundResource(R.mipmap.ic_home_fragment_like28);
        } else {
            status = 0;
            roomType.setBackgroundResource(R.mipmap.ic_home_rv_item_room_type_like_small);
        }
        roomType.setOnClickListener(v -> {
            if (onRoomTypeOnClickListener != null) {
                // The layout position is read at click time, not at bind time, and the location
                // passed is always {0, 0}.
                onRoomTypeOnClickListener.onRoomTypeClick(status, user, holder.getLayoutPosition(), new int[]{0, 0});
            }
        });
    }
}
