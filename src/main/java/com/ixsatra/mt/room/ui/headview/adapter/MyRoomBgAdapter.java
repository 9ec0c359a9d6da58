/*
 * Shows the backgrounds a user owns as rounded square thumbnails. Each tile can carry a selection
 * mark, a GIF label and an expiry state. Tiles that have not expired show their end time. Expired
 * tiles show a tip and a close icon. Expired items of type "3" also get a buy button with renewal
 * text.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomBgEntity;
import com.ixsatra.mt.room.util.RoomMicHelper;

public class MyRoomBgAdapter extends BaseQuickAdapter<RoomBgEntity.ListBean, BaseViewHolder> {

    public MyRoomBgAdapter() {
        super(R.layout.item_live_room_bg_my, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBgEntity.ListBean item) {

        ImageView ivContent = helper.getView(R.id.iv_content);
        TextView tvGif = helper.getView(R.id.tv_gift);
        TextView tv_be_overdue = helper.getView(R.id.tv_be_overdue);
        TextView tv_be_overdue_right = helper.getView(R.id.tv_be_overdue_right);
        ImageView ivClose = helper.getView(R.id.iv_close);
        TextView tvTips = helper.getView(R.id.tv_tips);
        TextView tvBuy = helper.getView(R.id.tv_buy);
        ImageView iv_select = helper.getView(R.id.iv_select);
        if (item.isSelect()) {
            iv_select.setVisibility(View.VISIBLE);
        } else {
            iv_select.setVisibility(View.GONE);
        }
        // A row with no image extension stops here, after only the selection mark is set. Its
        // other views keep the state a recycled row left.
        if (item == null || item.getImg_extend() == null) {
            return;
        }

        // The match is exact and case-sensitive. Only the lowercase extension "gif" shows the GIF
        // label.
        if (item.getImg_extend().equals("gif")) {
            tvGif.setVisibility(View.VISIBLE);
        } else {
            tvGif.setVisibility(View.GONE);
        }
        // The same SizeUtils.dp2px(153f) value is passed for width and height, so the requested thumbnail is
        // square.
        ImageLoader.getInstance().displayRoundImage(getContext(),
                RoomMicHelper.buildRoomBackImageUrl(item.getId(),
                        SizeUtils.dp2px(153f),
                        SizeUtils.dp2px(153f),
                        item.getImg_extend(), "?imageView2/1/w/"), ivContent, SizeUtils.dp2px(8f));
        // is_overdue 1 marks an expired item. Every other value takes the active branch.
        if (item.getIs_overdue() == 1) {
            tvTips.setVisibility(View.VISIBLE);
            tv_be_overdue.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            tv_be_overdue_right.setVisibility(View.GONE);
            // getType must not be null here. In the other expired branch tvBuy is not touched, so
            // it keeps whatever visibility the recycled view had.
            if (item.getType().equals("3")) {
                tvBuy.setVisibility(View.VISIBLE);
                tvBuy.setText("去续费");
                tvTips.setText("已过期,请续费~");
                tvBuy.setVisibility(View.VISIBLE);
            } else {
                tvTips.setText("已过期~");
                tv_be_overdue.setVisibility(View.VISIBLE);
                tv_be_overdue.setText("已过期");
            }
        } else {
            // Active items hide the tip, close icon and buy button, and show the end-time text on
            // both end-time views.
            tvTips.setVisibility(View.GONE);
            tv_be_overdue.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            tv_be_overdue_right.setVisibility(View.VISIBLE);
            tv_be_overdue.setText(item.getEnd_time_str());
            tvBuy.setVisibility(View.GONE);
        }
    }
}
