package com.ixsatra.mt.common.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.model.entity.UserJurisdictionEntity;

/**
 * The actions of a user's "more" menu (report, block, remind...), one row each.
 */
public class UserJurisdictionAdapter extends BaseQuickAdapter<UserJurisdictionEntity, BaseViewHolder> {

    public UserJurisdictionAdapter(Context context) {
        super(R.layout.item_user_jurisdiction);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserJurisdictionEntity item) {
        holder.setText(R.id.tv_jurisdiction_name, item.getName());
    }
}
