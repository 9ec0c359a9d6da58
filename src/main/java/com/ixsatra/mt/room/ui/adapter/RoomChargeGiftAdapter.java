package com.ixsatra.mt.room.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ChargeGiftEntity;

/**
 * The charge treasure's gift grid: each gift as the result list shows it, its background selected
 * while the running light is on it (isSelect).
 */
public class RoomChargeGiftAdapter extends RoomChargeGiftResultAdapter {

    public RoomChargeGiftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChargeGiftEntity item) {
        super.convert(holder, item);
        holder.getView(R.id.iv_bg).setSelected(item.isSelect());
    }
}
