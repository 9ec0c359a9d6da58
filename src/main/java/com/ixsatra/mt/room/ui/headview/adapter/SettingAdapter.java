/*
 * Binds setting entries into menu rows, choosing per row between a switch and an icon and styling
 * the icon and text from keywords in the entry's name and its flags. A click on the switch posts
 * ONLINE_REMINDER_SWITCH on the event bus; the adapter does not change the entry.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.SettingEntity;

public class SettingAdapter extends BaseQuickAdapter<SettingEntity, BaseViewHolder> {

    private final Context mContext;

    public SettingAdapter(Context context) {
        super(R.layout.dialog_setting_recycle_item_manager);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingEntity item) {
        // A null entry leaves the row as it was last bound.
        if (item == null) return;
        TextView tv_name = helper.getView(R.id.tv_name);
        Switch sw_message = helper.getView(R.id.sw_message);
        ImageView iv_icon = helper.getView(R.id.iv_icon);

        // This is a click listener, not a checked-change listener, so the setChecked call below
        // posts nothing during binding; each user click posts the value true whatever the new
        // state.
        sw_message.setOnClickListener(view -> {
            //上线提醒是否开启
            EventBus.getInstance().post(EventKeys.ONLINE_REMINDER_SWITCH, true);
        });
        // Only rows whose name contains 上线提醒 show the switch, checked from isOpen(); every other
        // row shows the icon.
        if (item.getName().contains("上线提醒")) {
            sw_message.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(View.GONE);
            //上线提醒是否开启
            sw_message.setChecked(item.isOpen());
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            sw_message.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getName())) {
            tv_name.setText(item.getName());
        }

        // res is the same iv_icon view; it first gets the entry's own icon, which the keyword
        // blocks below may replace.
        ImageView res = helper.getView(R.id.iv_icon);
        res.setImageResource(item.getIcon());

        // The blocks run in order, so a name that matches several keywords ends with the last
        // match's icon and colour.
        if (item.getName().contains("管理")) {
            if (item.isManager()) {
                res.setImageResource(R.mipmap.live_room_icon_setting_manager_pre);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.room_live_color_ff7747));
            } else {
                res.setImageResource(R.mipmap.live_room_icon_setting_manager_nor);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.room_color_333333));
            }
        }
        if (item.getName().contains("禁言")) {
            if (item.isForbiddenWords()) {
                res.setImageResource(R.mipmap.live_room_icon_forbidden_words_pre);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.room_live_color_ff7747));
            } else {
                res.setImageResource(R.mipmap.live_room_icon_forbidden_words_nor);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.room_color_333333));
            }
        }
        // When isBlack() is true the row shows the cancel icon in the highlight colour; otherwise
        // it shows the add icon in the plain colour.
        if (item.getName().contains("拉黑")) {
            if (item.isBlack()) {
                res.setImageResource(R.mipmap.common_icon_cancel_black);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.room_live_color_ff7747));
            } else {
                res.setImageResource(R.mipmap.common_icon_add_black);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.room_color_333333));
            }
        }
        // 取消关注 sets only the text colour, to #FF7845, and keeps the entry's own icon.
        if (item.getName().contains("取消关注")) {
            tv_name.setTextColor(Color.parseColor("#FF7845"));
        }
    }


}
