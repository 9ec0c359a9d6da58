/*
 * Binds each FensEntity to a cell that holds only its avatar, loaded with the image loader's
 * head-image call and the context given at construction.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.FensEntity;

/**
 * The room head's top three spenders: each one's avatar.
 */
public class ConsumptionAdapter extends BaseQuickAdapter<FensEntity, BaseViewHolder> {

    private final Context context;

    public ConsumptionAdapter(Context context) {
        super(R.layout.room_item_consumption);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FensEntity item) {
        ImageView head = holder.getView(R.id.iv_consumption_head);
        // The avatar is loaded on every bind, so a recycled cell is given this row's avatar.
        ImageLoader.getInstance().loadHeadImage(context, item.getHeadimage(), head);
    }
}
