/*
 * Binds one row of the charm ranking list: avatar, nickname, points, a one-based rank number,
 * medal styling for the top three and a follow badge. convert passes each row straight to
 * bindItem.
 */
package com.ixsatra.mt.room.ui.fansgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.CharmRankingEntity;

public class CharmRankingAdapter extends BaseQuickAdapter<CharmRankingEntity.CharmRankBean, BaseViewHolder> {
    public CharmRankingAdapter() {
        super(R.layout.room_live_charm_ranking_recycler_item);
    }

    /**
     * Every branch sets the medal visibility, border color and number color. The follow branches
     * set the drawable, text, color and background. Recycled rows therefore never keep another
     * row's styling.
     */
    protected void bindItem(BaseViewHolder holder, CharmRankingEntity.CharmRankBean item) {
        CircularImageView imageView = holder.getView(R.id.iv_head);
        TextView tvFollowStatus = holder.getView(R.id.tv_follow_status);
        LinearLayout llCharm = holder.getView(R.id.ll_charm);
        TextView tvNumber = holder.getView(R.id.tv_number);
        ImageLoader.getInstance().load(this.getContext(), item.getHeadimage(), imageView);
        holder.setText(R.id.tv_nick_name, item.getNickname());
        holder.setText(R.id.tv_intimacy, "亲密值：" + item.getPoints());
        // The medal view id and the colors come from the common module's resources, not this
        // module's R.
        ImageView iv_ranking = holder.getView(com.ixsatra.mt.common.R.id.iv_ranking);
        // The rank comes from the row's layout position, not from the item.
        int position = holder.getLayoutPosition();
        // The expression runs left to right, so the integer sum comes first. Position 2 shows "3".
        tvNumber.setText(position + 1 + "");
        // The top three get a medal icon and their own highlight color.
        if (position == 0) {
            iv_ranking.setImageResource(com.ixsatra.mt.common.R.mipmap.live_room_icon_guard_1);
            iv_ranking.setVisibility(View.VISIBLE);
            imageView.setBorderColor(this.getContext().getResources().getColor(com.ixsatra.mt.common.R.color.room_color_f9bf46));
            tvNumber.setTextColor(this.getContext().getResources().getColor(com.ixsatra.mt.common.R.color.room_color_f9bf46));
        } else if (position == 1) {
            iv_ranking.setVisibility(View.VISIBLE);
            iv_ranking.setImageResource(com.ixsatra.mt.common.R.mipmap.live_room_icon_guard_2);
            imageView.setBorderColor(this.getContext().getResources().getColor(com.ixsatra.mt.common.R.color.room_color_c3cbef));
            tvNumber.setTextColor(this.getContext().getResources().getColor(com.ixsatra.mt.common.R.color.room_color_c3cbef));
        } else if (position == 2) {
            iv_ranking.setImageResource(com.ixsatra.mt.common.R.mipmap.live_room_icon_guard_3);
            iv_ranking.setVisibility(View.VISIBLE);
            imageView.setBorderColor(this.getContext().getResources().getColor(com.ixsatra.mt.common.R.color.room_color_de9368));
            tvNumber.setTextColor(this.getContext().getResources().getColor(com.ixsatra.mt.common.R.color.room_color_de9368));
        } else {
            // INVISIBLE rather than GONE keeps the medal's space, so rows below the top three stay
            // aligned.
            iv_ranking.setVisibility(View.INVISIBLE);
            imageView.setBorderColor(this.getContext().getResources().getColor(com.ixsatra.mt.common.R.color.white));
            tvNumber.setTextColor(this.getContext().getResources().getColor(com.ixsatra.mt.common.R.color.color_1a1a1a));
        }

        // Only the value 1 counts as followed. Any other value shows the plain "关注" state with no
        // icon.
        if (item.isIs_follow() == 1) {
            tvFollowStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getContext(), R.mipmap.dynamic_follow_icon), null, null, null);
            tvFollowStatus.setText("已关注");
            tvFollowStatus.setTextColor(this.getContext().getResources().getColor(R.color.room_live_color_no_apply));
            llCharm.setBackgroundResource(R.drawable.iu_bg_selected_small);
        } else {
            llCharm.setBackgroundResource(R.drawable.dynamic_follow_status_bg_shape_pre);
            tvFollowStatus.setText("关注");
            tvFollowStatus.setTextColor(this.getContext().getResources().getColor(R.color.iu_color_primary));
            tvFollowStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CharmRankingEntity.CharmRankBean item) {
        this.bindItem(baseViewHolder, item);
    }
}
