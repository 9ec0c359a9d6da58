/*
 * Binds each fan entry to a row showing the avatar, nickname and badge.
 */
package com.ixsatra.mt.common.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.IuTrueLoveFansEntity;

/**
 * 真爱粉列表: one row per member of the anchor's true-love group, with the group badge.
 */
public class TrueLoveFensListAdapter extends BaseQuickAdapter<IuTrueLoveFansEntity, BaseViewHolder> {

    public TrueLoveFensListAdapter() {
        super(R.layout.item_true_love_fans);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IuTrueLoveFansEntity item) {
        // The entry's user must be non-null, because its head image and nickname fill the row.
        ImageLoader.getInstance().loadHeadImage(getContext(), item.getUser().getHeadimage(), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_nick_name, item.getUser().getNickname());
        // A null badge is shown as empty text, so a recycled row never keeps the previous fan's
        // badge.
        holder.setText(R.id.tv_badge, item.getBadge() == null ? "" : item.getBadge());
    }
}
