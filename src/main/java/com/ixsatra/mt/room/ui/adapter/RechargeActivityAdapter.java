/*
 * Binds gift-bag reward cards whose size and margins scale with the width and height factors given
 * at construction, and shows either a static image or an SVGA animation by the entry's type. Type
 * 2 is the only animated case. Its animation is restarted or reloaded from the gid when a row is
 * attached to the window or rebound with a payload, because recycled rows may hold a stale
 * drawable or none.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ActivityRechargeResultEntity;

import java.util.List;

public class RechargeActivityAdapter extends BaseQuickAdapter<ActivityRechargeResultEntity.GiftBagResultEntity.GiftBagResultInfoEntity, BaseViewHolder> {
    /**
     * These multiply the base dp sizes, so factors of 1.0 keep a 152x213 dp card.
     */
    private float itemWidthScale;
    private float itemHeightScale;

    public RechargeActivityAdapter(int layoutResId, float itemWidthScale, float itemHeightScale) {
        super(layoutResId);
        this.itemWidthScale = itemWidthScale;
        this.itemHeightScale = itemHeightScale;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityRechargeResultEntity.GiftBagResultEntity.GiftBagResultInfoEntity item) {
        bindGiftItem(helper, item);
    }

    protected void bindGiftItem(BaseViewHolder holder, ActivityRechargeResultEntity.GiftBagResultEntity.GiftBagResultInfoEntity entity) {

        final ImageView iv_bg = holder.getView(R.id.iv_bg);
        ImageView mIvGift = holder.getView(R.id.iv_gift);

        TextView tv_gift1 = holder.getView(R.id.tv_gift1);

        tv_gift1.setText(entity.getGift_name() + "\n" + entity.getDes());

        SVGAImageView mSvgaGift = holder.getView(R.id.svga_gift);
        // Keeps the SVGA frames when the view detaches, so reattaching can restart the same
        // animation without reloading it.
        mSvgaGift.setClearsAfterDetached(false);

        boolean isImage = true;

        //动态设置margin  宽度 高度  以及文字距离下面的距离
        ConstraintLayout.LayoutParams layoutParams;
        layoutParams = (ConstraintLayout.LayoutParams) iv_bg.getLayoutParams();

        // A width factor of 0.5, for example, gives half of 152 dp in pixels.
        layoutParams.width = (int) (SizeUtils.dp2px(152) * itemWidthScale);
        layoutParams.height = (int) (SizeUtils.dp2px(213) * itemHeightScale);

        int position = holder.getLayoutPosition();
        // Only positions 0, 1 and 2 get margins: 0 gets right and bottom gaps, 1 only a bottom gap
        // and 2 only a right gap, while later positions keep whatever margins their params already
        // carry.
        if (position == 0) {
            //第一个
            layoutParams.setMargins(0, 0, (int) (SizeUtils.dp2px(6) * itemWidthScale), (int) (SizeUtils.dp2px(6) * itemHeightScale));
        }

        if (position == 1) {
            //第二个
            layoutParams.setMargins(0, 0, 0, (int) (SizeUtils.dp2px(6) * itemHeightScale));
        }

        if (position == 2) {
            //第三个
            layoutParams.setMargins(0, 0, (int) (SizeUtils.dp2px(6) * itemWidthScale), 0);
        }

        iv_bg.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) tv_gift1.getLayoutParams();

        // Sets only a bottom margin on the text, scaled by the height factor.
        layoutParams.setMargins(0, 0, 0, (int) (SizeUtils.dp2px(14) * itemHeightScale));

        tv_gift1.setLayoutParams(layoutParams);

        if (entity.getType() == 1) {
            //勋章
            ImageLoader.getInstance().loadIconImage(getContext(), "http://files.example/badge/" + entity.getGid() + "_s", mIvGift);
        } else if (entity.getType() == 2) {
            SvgaLoader.loadSvga(getContext(), "http://files.example/badge/" + entity.getGid() + "_art", mSvgaGift, SizeUtils.dp2px(50), 1, true);
            // Only this branch shows the SVGA view; types outside 1 to 5 keep the image view
            // visible without loading anything new into it.
            isImage = false;
        } else if (entity.getType() == 3) {
            ImageLoader.getInstance().loadIconImage(getContext(), "https://files.example/icon/62c44633-0260-4db4-99a4-b61003482723.png", mIvGift);
        } else if (entity.getType() == 4) {
            //礼物
            ImageLoader.getInstance().loadGiftImage(getContext(), "http://files.example/gift/" + entity.getGid() + "_s", mIvGift);
        } else if (entity.getType() == 5) {
            ImageLoader.getInstance().loadIconImage(getContext(), "https://files.example/icon/778f9411-1314-4d9a-8e34-fbc934d9df49.png", mIvGift);
        }

        mIvGift.setVisibility(isImage ? View.VISIBLE : View.GONE);
        mSvgaGift.setVisibility(isImage ? View.GONE : View.VISIBLE);


    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // With no payload the row gets a full bind; with a payload only the animation is touched.
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            try {
                // 获取SVGA对象
                SVGAImageView svgaImageView = holder.getView(R.id.svga_gift);
                if (svgaImageView != null && svgaImageView.getDrawable() != null && svgaImageView.getDrawable() instanceof SVGADrawable) {
                    // An SVGADrawable that is already loaded is restarted rather than fetched
                    // again.
                    svgaImageView.startAnimation();
                } else {
                    //因为列表滑动时，item会被复用，所以要重新赋值一次
                    String car = (getData().get(position)).getGid();
                    // Reloads from the gid only when it is non-empty.
                    if (!TextUtils.isEmpty(car)) {
                        SvgaLoader.loadSvga(getContext(), "http://files.example/badge/" + car + "_art", svgaImageView, SizeUtils.dp2px(50), 1, true);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            SVGAImageView svgaImageView = holder.getView(R.id.svga_gift);
            //因为列表滑动时，item会被复用，所以要重新赋值一次
            String car = (getData().get(holder.getLayoutPosition())).getGid();
            if (svgaImageView != null && svgaImageView.getDrawable() != null && svgaImageView.getDrawable() instanceof SVGADrawable) {
                svgaImageView.startAnimation();
            } else {
                if (!TextUtils.isEmpty(car)) {
                    SvgaLoader.loadSvga(getContext(), "http://files.example/badge/" + car + "_art", svgaImageView, SizeUtils.dp2px(50), 1, true);
                }
            }
        } catch (Exception e) {
        }
    }
}
