/*
 * Binds room background entries into rows of the item_live_room_select_bg layout, each with a
 * rounded thumbnail and a marker shown only when the entry's isSelect() is true.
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

public class RoomBgAdapter extends BaseQuickAdapter<RoomBgEntity.ListBean, BaseViewHolder> {

    private final Context context;

    public RoomBgAdapter(Context context) {
        super(R.layout.item_live_room_select_bg, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBgEntity.ListBean item) {
        ImageView iv_room_chat_bg = helper.getView(R.id.iv_room_chat_bg);
        ImageView iv_select = helper.getView(R.id.iv_select);
        // Both branches set visibility because rows are recycled; without the else, a reused row
        // would keep another entry's marker.
        if (item.isSelect()) {
            iv_select.setVisibility(View.VISIBLE);
        } else {
            iv_select.setVisibility(View.GONE);
        }

        // The URL comes from the id, a 109x138 dp size in pixels, img_extend and the given query
        // prefix; corners are rounded by 8 dp.
        ImageLoader.getInstance().loadRounded(context, RoomMicHelper.buildRoomBackImageUrl(item.getId(), SizeUtils.dp2px(109), SizeUtils.dp2px(138), item.getImg_extend(), "?imageView2/1/w/"), iv_room_chat_bg, SizeUtils.dp2px(8)
        );
    }
}
