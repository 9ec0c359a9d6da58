/*
 * Binds charm ranking rows. Each CharmEntity fills a row with its avatar, nickname, formatted
 * price and credit-level icon, and the row's layout position sets the rank number and its styling.
 * Tapping the charm value area posts an event on the shared event bus instead of calling back into
 * the adapter.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.CharmEntity;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;

/**
 * 用户魅力值排行榜
 */
public class CharmAdapter extends BaseQuickAdapter<CharmEntity, BaseViewHolder> {

    /**
     * Context used for avatar loading, color lookups and level icon resolution, held for the
     * adapter's lifetime.
     */
    private final Context mContext;

    public CharmAdapter(Context ctx) {
        super(R.layout.dialog_room_charm_list_item, null);
        mContext = ctx;
    }

    @Override
    protected void convert(BaseViewHolder holder, CharmEntity item) {
        int position = holder.getLayoutPosition();
        CircularImageView headImageView = holder.getView(R.id.iv_head);
        ImageView svgaFrameView = holder.getView(R.id.svga_frame);
        ImageLoader.getInstance().displayAvatar(mContext, item.getHeadimage(), headImageView);
        holder.setText(R.id.tv_nick_name, item.getNickname());
        // The price string is parsed as a long before formatting, so a price that is not a plain
        // integer throws NumberFormatException here.
        holder.setText(R.id.tv_money, RoomMicHelper.formatCount(Long.parseLong(item.getPrice())));
        TextView tv_rank = holder.getView(R.id.tv_rank);
        // The rank shown is one-based: layout position 0 shows 1, position 3 shows 4.
        tv_rank.setText((position + 1) + "");
        if (position == 0) {
            svgaFrameView.setBackgroundResource(R.mipmap.icon_rank_1);
            tv_rank.setTextColor(mContext.getResources().getColor(R.color.color_F1A314));
        } else if (position == 1) {
            svgaFrameView.setBackgroundResource(R.mipmap.icon_rank_2);
            tv_rank.setTextColor(mContext.getResources().getColor(R.color.color_AEBBEF));
        } else if (position == 2) {
            svgaFrameView.setBackgroundResource(R.mipmap.icon_rank_3);
            tv_rank.setTextColor(mContext.getResources().getColor(R.color.color_D58758));
        } else {
            // Rows past the top three clear the frame and use grey text. Recycled views may still
            // carry a medal from an earlier top-three binding, and this reset removes it.
            svgaFrameView.setBackgroundResource(0);
            tv_rank.setTextColor(mContext.getResources().getColor(R.color.color_DDDDDD));
        }
        headImageView.setBorderColor(mContext.getResources().getColor(R.color.transparent));
        ImageView iv_flag = holder.getView(R.id.iv_flag);
        // Level type 1 selects the credit-level icon set, the same type FensItemAdapter uses for
        // credit levels.
        iv_flag.setImageResource(NobleUtils.getLevelIconRes(mContext,item.getCredit_level(),1));
        // The posted value is always true, so subscribers on CHARM_VALUE_CLICK learn only that a
        // tap happened, not which row was tapped.
        holder.getView(R.id.charmValue).setOnClickListener(v-> EventBus.get().post(EventChannels.CHARM_VALUE_CLICK, true));

    }

}
