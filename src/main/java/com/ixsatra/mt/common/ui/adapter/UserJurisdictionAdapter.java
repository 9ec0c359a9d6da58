package com.ixsatra.mt.common.ui.adapter;

import android.content.Context;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.model.entity.UserJurisdictionEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * The actions of a user's "more" menu (report, block, remind...), one row each. A row without an
 * icon (上线提醒) is a switch: turning it posts key189, and the profile sends the new state.
 */
public class UserJurisdictionAdapter extends BaseQuickAdapter<UserJurisdictionEntity, BaseViewHolder> {

    public UserJurisdictionAdapter(Context context) {
        super(R.layout.item_user_jurisdiction);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserJurisdictionEntity item) {
        holder.setText(R.id.tv_jurisdiction_name, item.getName());
        SwitchButton open = holder.getView(R.id.sb_jurisdiction_open);
        open.setVisibility(item.getIcon() == 0 ? View.VISIBLE : View.GONE);
        open.setOnCheckedChangeListener(null);
        open.setChecked(item.isOpen());
        open.setOnCheckedChangeListener((button, checked) -> EventBus.get().post(EventKeys.key189, checked));
    }
}
