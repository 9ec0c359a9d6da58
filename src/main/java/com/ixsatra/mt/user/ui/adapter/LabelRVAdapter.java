/*
 * Shows each chosen label's name in the tv_tag_label view of the layout given to the constructor,
 * which must contain that id; no taps are bound here.
 */
package com.ixsatra.mt.user.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.UserLabelListEntity;

/**
 * The labels the user has chosen, as chips.
 */
public class LabelRVAdapter extends BaseQuickAdapter<UserLabelListEntity, BaseViewHolder> {

    public LabelRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserLabelListEntity item) {
        holder.setText(R.id.tv_tag_label, item.getLabel_name());
    }
}
