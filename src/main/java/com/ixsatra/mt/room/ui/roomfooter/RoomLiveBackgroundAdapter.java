/*
 * Binds room background choices into grid rows. Each row loads the background image with 10 dp
 * rounded corners and shows the status marker only for the selected entry.
 */
package com.ixsatra.mt.room.ui.roomfooter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomBgEntity;

public class RoomLiveBackgroundAdapter extends BaseQuickAdapter<RoomBgEntity.ListBean, BaseViewHolder> {

    private final Context context;


    public RoomLiveBackgroundAdapter(Context context) {
        super(R.layout.live_room_bg_recycler_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RoomBgEntity.ListBean item) {
        bindBackground(baseViewHolder, item);
    }

    protected void bindBackground(BaseViewHolder holder, RoomBgEntity.ListBean item) {


        ImageView bgIv = holder.getView(R.id.iv_room_chat_bg);
        ImageView statusIv = holder.getView(R.id.iv_status);

        // With a null item or an empty url nothing is loaded, so the image is cleared instead.
        if (null != item && !TextUtils.isEmpty(item.getBackimg())) {

            // The 10 dp corner radius is converted to pixels for the current screen density.
            ImageLoader.getInstance().loadRoundImage(context, item.getBackimg(), bgIv, SizeUtils.dp2px(10.0F));
        } else {
            bgIv.setImageDrawable(null);
        }

        // Both branches set the visibility, so a recycled row drops the previous row's marker.
        if (item.isSelect()) {
            statusIv.setVisibility(View.VISIBLE);
        } else {
            statusIv.setVisibility(View.GONE);
        }
    }

}
