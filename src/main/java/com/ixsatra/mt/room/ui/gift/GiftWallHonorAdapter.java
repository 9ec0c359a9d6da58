/*
 * Binds honour (badge) entries to recycled rows through convert, which hands each one to
 * bindHonorItem. The badge image always loads with a placeholder and no animation. Status 1 lights
 * the row with full opacity and the selected background, while statuses 0 and 2 keep it dimmed
 * with their own label and colour. The red dot needs both the entry's new flag and the
 * showNewBadge flag set at construction.
 */
package com.ixsatra.mt.room.ui.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.GiftWallListEntity;

import java.util.List;

// 荣耀适配器
class GiftWallHonorAdapter extends BaseQuickAdapter<GiftWallListEntity.Honor, BaseViewHolder> {
    private final boolean showNewBadge;

    public GiftWallHonorAdapter(int layoutResId, List<GiftWallListEntity.Honor> data, boolean showNewBadge) {
        super(layoutResId, data);
        this.showNewBadge = showNewBadge;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftWallListEntity.Honor item) {
        bindHonorItem(helper, item);
    }

    protected void bindHonorItem(BaseViewHolder helper, GiftWallListEntity.Honor item) {
        LinearLayout ll_bg = helper.getView(R.id.ll_bg); // 获取容器
        ImageView giftImg = helper.getView(R.id.giftImg); // 获取徽章图片
        ImageView iv_have = helper.getView(R.id.iv_have); // 已拥有标记
        TextView giftName = helper.getView(R.id.giftName); // 获取徽章名称
        TextView giftCount = helper.getView(R.id.giftCount); // 获取徽章状态
        View redPoint = helper.getView(R.id.redPoint);

        // 设置图片
        Glide.with(helper.itemView.getContext())
                .load("http://files.example/badge/" + item.getDress_id() + "_s")
                .placeholder(R.mipmap.default_iu)
                .dontAnimate()
                .into(giftImg);
        giftName.setText(item.getTitle());
        iv_have.setVisibility(View.GONE);

        // 设置背景
        ll_bg.setBackgroundResource(R.drawable.bg_gift_wall_item);
        // The 0.2 alpha and the default background set just above come before the status check, so
        // a recycled row that was lit for a status-1 entry does not keep that look for another
        // status.
        giftImg.setAlpha(0.2f);
        // Only status 1 overrides the dimmed defaults; for 0 and 2 only the label text and colour
        // change.
        if (item.getStatus() == 1) {
            giftCount.setText("已获得");
            giftCount.setTextColor(getContext().getResources().getColor(R.color.color_4BCF5A));
            // 已获取
            iv_have.setVisibility(View.GONE);
            // 设置背景
            ll_bg.setBackgroundResource(R.drawable.bg_gift_wall_item_select);
            giftImg.setAlpha(1f);
        } else if (item.getStatus() == 0) {
            giftCount.setText("未获得");
            giftCount.setTextColor(getContext().getResources().getColor(R.color.color_DDDDDD));
        } else if (item.getStatus() == 2) {
            giftCount.setText("已过期");
            giftCount.setTextColor(getContext().getResources().getColor(R.color.color_E94944));
        }

        // 设置红点显示
        if (item.isNew() && showNewBadge) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the dot's space so every row lays out alike.
            redPoint.setVisibility(View.INVISIBLE);
        }
    }
}
