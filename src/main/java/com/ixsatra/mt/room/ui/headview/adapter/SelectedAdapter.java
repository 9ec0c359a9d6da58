/*
 * Binds background entries into rows with a rounded thumbnail and a marker shown only for entries
 * whose isSelect() is true.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomBgEntity;
import com.ixsatra.mt.room.util.RoomMicHelper;

/**
 * Uses the same row layout and marker as RoomBgAdapter, but the URL comes from the id alone and
 * SizeUtils.dp2px(5) goes to loadRounded.
 */
public class SelectedAdapter extends BaseQuickAdapter<RoomBgEntity.ListBean, BaseViewHolder> {

    private final Context context;

    public SelectedAdapter(Context context) {
        // Uses the same layout as RoomBgAdapter, so both rely on views with the ids
        // iv_room_chat_bg and iv_select.
        super(R.layout.item_live_room_select_bg, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBgEntity.ListBean item) {
        ImageView iv_room_chat_bg = helper.getView(R.id.iv_room_chat_bg);
        ImageView iv_select = helper.getView(R.id.iv_select);
        // Both visibility branches are needed because a recycled row may still show the marker
        // from another entry.
        if (item.isSelect()) {
            iv_select.setVisibility(View.VISIBLE);
        } else {
            iv_select.setVisibility(View.GONE);
        }
        // The thumbnail is loaded again on every bind, even when only the selection flag changed.
        ImageLoader.getInstance().loadRounded(context, RoomMicHelper.buildBackImageUrl(item.getId()), iv_room_chat_bg, SizeUtils.dp2px(5)
        );
    }
}
