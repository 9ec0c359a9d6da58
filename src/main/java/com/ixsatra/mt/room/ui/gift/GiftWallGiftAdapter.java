/*
 * Binds each gift-wall gift entry to a recycled row: the base adapter calls convert for each
 * position, and convert hands the work to bindGiftItem. A nonzero status decides the image suffix,
 * count text, colours and background. A red dot shows only when the item's new flag and the
 * showNewBadge flag fixed at construction are both set.
 */
package com.ixsatra.mt.room.ui.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.GiftWallListEntity;

import java.util.List;

// 礼物墙礼物适配器
class GiftWallGiftAdapter extends BaseQuickAdapter<GiftWallListEntity.Gift, BaseViewHolder> {
    /**
     * Set once per adapter, so one list shows new-item dots for every row that qualifies or for
     * none.
     */
    private final boolean showNewBadge;

    public GiftWallGiftAdapter(int layoutResId, List<GiftWallListEntity.Gift> data, boolean showNewBadge) {
        super(layoutResId, data);
        this.showNewBadge = showNewBadge;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftWallListEntity.Gift item) {
        bindGiftItem(helper, item);
    }

    protected void bindGiftItem(BaseViewHolder helper, GiftWallListEntity.Gift item) {
        LinearLayout ll_bg = helper.getView(R.id.ll_bg); // 获取容器
        ImageView giftImg = helper.getView(R.id.giftImg); // 获取礼物图片
        TextView giftName = helper.getView(R.id.giftName); // 获取礼物名称
        TextView giftCount = helper.getView(R.id.giftCount); // 获取礼物数量
        ImageView iv_have = helper.getView(R.id.iv_have); // 已拥有标记
        View redPoint = helper.getView(R.id.redPoint);

        // 设置文本
        giftName.setText(item.getName());

        // 每个条目默认隐藏iv_have
        iv_have.setVisibility(View.GONE);

        // Any nonzero status counts as obtained, and for example a num of 5 shows as "*5". Status
        // 0 shows the unlit text instead of a count.
        if (item.getStatus() != 0) {
            // 已获取 状态
            ImageLoader.getInstance().load(helper.itemView.getContext(), "http://files.example/gift/" + item.getGid() + "_s", giftImg);
            giftCount.setText("*" + item.getNum());

            // 设置已获取状态
            iv_have.setVisibility(View.GONE);
            giftImg.setAlpha(1.0f);
            giftCount.setTextColor(getContext().getResources().getColor(R.color.color_363442));
            // 设置背景
            ll_bg.setBackgroundResource(R.drawable.bg_gift_wall_item_select);
        } else {
            // 未获取 状态
            ImageLoader.getInstance().load(helper.itemView.getContext(), "http://files.example/gift/" + item.getGid() + "_h", giftImg);
            giftCount.setText("未点亮");
            giftCount.setTextColor(getContext().getResources().getColor(R.color.color_9390A0));
            // 设置背景
            ll_bg.setBackgroundResource(R.drawable.bg_gift_wall_item);
        }

        // 设置红点显示
        if (item.isNew() && showNewBadge) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so rows stay the same size whether
            // or not the dot shows.
            redPoint.setVisibility(View.INVISIBLE);
        }
    }
}
