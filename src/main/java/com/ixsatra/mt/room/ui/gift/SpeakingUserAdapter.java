/*
 * Binds each seat's MicInfoEntity to a receiver cell: its avatar, a seat label and a selected
 * state. The adapter keeps no selection of its own and only mirrors isSelect() of each item.
 */
package com.ixsatra.mt.room.ui.gift;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;

/**
 * The receivers row of the gift panel: the users on the seats, each marked when chosen.
 */
public class SpeakingUserAdapter extends BaseQuickAdapter<MicInfoEntity, BaseViewHolder> {

    private final Context context;

    public SpeakingUserAdapter(Context context) {
        super(R.layout.room_item_gift_mic_user);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MicInfoEntity item) {
        ImageLoader.getInstance().loadImage(context, item.getHeadimage(), holder.getView(R.id.iv_gift_mic_head));
        // Seat 0 is labelled 主持 and any other seat by its number, so micId 3 shows "3".
        holder.setText(R.id.tv_gift_mic_index, item.getMicId() == 0 ? "主持" : String.valueOf(item.getMicId()));
        // The selected state is set on every bind, chosen or not, so a recycled cell does not keep
        // the previous user's mark.
        holder.getView(R.id.iv_gift_mic_head).setSelected(item.isSelect());
        holder.getView(R.id.tv_gift_mic_index).setSelected(item.isSelect());
    }
}
