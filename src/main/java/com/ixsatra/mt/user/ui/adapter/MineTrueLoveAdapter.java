/*
 * Binds each true-love entry's avatar, nickname, expiry text and represent label; the buttons'
 * taps are not wired in this adapter.
 */
package com.ixsatra.mt.user.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.IuTrueLoveFansEntity;
import com.ixsatra.mt.user.R;

/**
 * 我的真爱: one row per true love, with its expiry, and the represent (代言) and renew (续费) buttons.
 */
public class MineTrueLoveAdapter extends BaseQuickAdapter<IuTrueLoveFansEntity, BaseViewHolder> {

    public MineTrueLoveAdapter(Context context) {
        super(R.layout.item_mine_true_love);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IuTrueLoveFansEntity item) {
        // Each entry must carry a user object, because the avatar and nickname are read from it.
        ImageLoader.getInstance().loadHeadImage(getContext(), item.getUser().getHeadimage(), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_nick_name, item.getUser().getNickname());
        // A missing expiry string is shown as empty text.
        holder.setText(R.id.tv_expire, item.getExpire_str() == null ? "" : item.getExpire_str());
        // When is_represent is 1 the button reads 取消代言; any other value reads 代言.
        holder.setText(R.id.tv_endorsement, item.getIs_represent() == 1 ? "取消代言" : "代言");
    }
}
