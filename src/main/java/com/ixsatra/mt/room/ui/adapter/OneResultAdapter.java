/*
 * Binds one reward row per package item and picks the icon, name and value text by the item's
 * type. Type 1 shows a badge image plus SVGA art, type 3 loads a badge bitmap resized to a fixed
 * height, type 2 shows a gift with its count and coin price, and type 0 shows a chest icon with a
 * coin amount. Other types leave the views as the recycled row had them, except the name, which is
 * cleared.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.OnePackageInfoEntity;

public class OneResultAdapter extends BaseQuickAdapter<OnePackageInfoEntity.Info, BaseViewHolder> {
    public OneResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnePackageInfoEntity.Info item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, OnePackageInfoEntity.Info entity) {

        final ImageView iv_gift = holder.getView(R.id.iv_gift);
        final TextView iv_gift_name = holder.getView(R.id.iv_gift_name);
        final TextView iv_gift_value = holder.getView(R.id.iv_gift_value);
        SVGAImageView decorateImg = holder.getView(R.id.decorateImg);
        // Clears the badge URL tag on every bind, so a late Glide callback for an earlier item on
        // this recycled view no longer matches and is dropped.
        iv_gift.setTag(R.id.iv_gift, null);
        String name = "";
        if (entity.getType() == 1) {
            iv_gift.setVisibility(View.GONE);
            decorateImg.setVisibility(View.VISIBLE);
            name = entity.getName();
            ImageLoader.getInstance().loadImage(getContext(), "http://files.example/badge/" + entity.getGid() + "_s", iv_gift);
            SvgaLoader.loadSvga(getContext(), "http://files.example/badge/" + entity.getGid() + "_art", decorateImg, SizeUtils.dp2px(44), 1);
            iv_gift_value.setText(entity.getDays());
        } else if (entity.getType() == 3) {
            iv_gift.setVisibility(View.GONE);
            iv_gift.setVisibility(View.VISIBLE);
            decorateImg.setVisibility(View.GONE);
            name = entity.getName();
            final String badgeUrl = "http://files.example/badge/" + entity.getGid() + "_s";
            // The tag records which URL this row now expects, and the callback checks it before
            // drawing.
            iv_gift.setTag(R.id.iv_gift, badgeUrl);
            Glide.with(holder.itemView.getContext()).asBitmap().load(badgeUrl).placeholder(com.ixsatra.mt.common.R.mipmap.default_iu).into((SimpleTarget) new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Returns early when the row was rebound to another item during the load, so
                    // the bitmap does not land in the wrong row.
                    if (!badgeUrl.equals(iv_gift.getTag(R.id.iv_gift))) {
                        return;
                    }
                    // Keeps the aspect ratio at a fixed height. A 200x100 bitmap gives a ratio of
                    // 2.0, so the width is twice SizeUtils.dp2px(24).
                    float imageWithh = (float) resource.getWidth() / (float) resource.getHeight();
                    int height = SizeUtils.dp2px(24);
                    int imageWithhHeigh = (int) (SizeUtils.dp2px(24) * imageWithh);
                    resource = resizeBitmap(resource, imageWithhHeigh, height);
                    iv_gift.setImageBitmap(resource);
                }
            });
            iv_gift_value.setText(entity.getDays());
        } else if (entity.getType() == 2) {
            iv_gift.setVisibility(View.VISIBLE);
            decorateImg.setVisibility(View.GONE);
            // Concatenated with no spaces, so the name "Rose" with count 3 shows as "Rosex3".
            name = entity.getName() + "x" + entity.getCount();
            iv_gift_value.setText(entity.getPrice() + "金币");
            ImageLoader.getInstance().loadImage(getContext(), "http://files.example/gift/" + entity.getGid() + "_s", iv_gift);
        } else if (entity.getType() == 0) {
            iv_gift.setBackgroundResource(R.mipmap.icon_one_bao_xiang);
            iv_gift.setVisibility(View.VISIBLE);
            decorateImg.setVisibility(View.GONE);
            name = "随机金币";
            // The coin amount comes from getCount, not from the price.
            iv_gift_value.setText(entity.getCount() + "金币");
        }

        iv_gift_name.setText(name);
    }

    /**
     * Scales src by separate x and y factors to exactly newWidth by newHeight and returns a new
     * filtered bitmap; a 200x100 source resized to 96x48 uses 0.48 for both factors.
     */
    public Bitmap resizeBitmap(Bitmap src, int newWidth, int newHeight) {
        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        float scaleX = (float) newWidth / (float) width;
        float scaleY = (float) newHeight / (float) height;
        matrix.postScale(scaleX, scaleY);
        Bitmap resizedBitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        return resizedBitmap;
    }
}
