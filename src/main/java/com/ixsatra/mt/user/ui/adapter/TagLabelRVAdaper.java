/*
 * Binds each tag's name and check state into tv_tag_label of the layout given to the constructor.
 */
package com.ixsatra.mt.user.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.TagEntify;

/**
 * One group's recommended tags as chips; a chosen tag is shown selected.
 */
public class TagLabelRVAdaper extends BaseQuickAdapter<TagEntify, BaseViewHolder> {

    public TagLabelRVAdaper(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TagEntify item) {
        holder.setText(R.id.tv_tag_label, item.getTag_name());
        // Selection is set on every bind, both on and off, so a recycled view never keeps the
        // previous tag's selected look.
        holder.getView(R.id.tv_tag_label).setSelected(item.isCheck());
    }
}
