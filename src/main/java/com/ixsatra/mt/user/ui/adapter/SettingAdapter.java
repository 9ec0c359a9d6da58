/*
 * Shows each settings row's itemName in tv_setting_name of item_setting; what a row does when
 * tapped is left to the adapter's caller.
 */
package com.ixsatra.mt.user.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.MineItemData;

/**
 * The settings rows, one name each.
 */
public class SettingAdapter extends BaseQuickAdapter<MineItemData, BaseViewHolder> {

    public SettingAdapter() {
        super(R.layout.item_setting);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineItemData item) {
        holder.setText(R.id.tv_setting_name, item.itemName);
    }
}
