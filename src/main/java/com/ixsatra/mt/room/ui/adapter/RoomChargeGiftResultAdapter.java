/*
 * Binds charge-gift result rows, each showing a name with a count and an icon chosen by the
 * entity's type. convert hands each item to bindGift, which builds the icon address with
 * buildImageUrl. Type 5 goes to SvgaLoader for an animation. Every other type is loaded as a
 * bitmap through Glide and resized by scaleBitmap to a fixed height. The tag set on
 * iv_gift_content is state shared between the bind and the later Glide callback, so a bitmap that
 * arrives after the holder was recycled is dropped.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ChargeGiftEntity;

public class RoomChargeGiftResultAdapter extends BaseQuickAdapter<ChargeGiftEntity, BaseViewHolder> {

    public RoomChargeGiftResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChargeGiftEntity item) {
        bindGift(holder,item);
    }

    /**
     * bind data
     */
    protected void bindGift(BaseViewHolder holder, ChargeGiftEntity entity) {
        ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
        ImageView iv_gift_content = (ImageView) holder.getView(R.id.iv_gift_content);
        // Tags the view with this exact entity object. The callbacks below compare by reference to
        // tell whether the holder has since been rebound to another item.
        iv_gift_content.setTag(R.id.iv_gift_content, entity);
        TextView tv_gift_name = (TextView) holder.getView(R.id.tv_gift_name);
        // Name and count are joined with an asterisk, so a gift named Rose with count 3 shows
        // "Rose*3".
        tv_gift_name.setText(entity.getGiftName()+"*"+entity.getCount());
        SVGAImageView sv_gift_content=(SVGAImageView)holder.getView(R.id.sv_gift_content);
        // Type 4 is scaled to a fixed height of SizeUtils.dp2px(12.0F) keeping its aspect ratio, type 5 plays
        // an SVGA animation, and other types use a taller fixed height. Both views are toggled on
        // every bind because holders are recycled.
        if (entity.getType() == 4) {
            ((RequestBuilder) Glide.with(getContext())
                    .asBitmap()
                    .load(buildImageUrl(entity.getType(), entity.getGiftId()+""))
                    .placeholder(R.mipmap.default_iu))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A late result for a recycled holder fails this check and is thrown
                            // away, so it cannot overwrite the newer row's icon.
                            if (iv_gift_content.getTag(R.id.iv_gift_content) != entity) return;
                            int height = SizeUtils.dp2px(12.0F);
                            // The width follows the source aspect ratio. With a target height of
                            // 36 px, a 100x50 bitmap gives widthscale 2.0 and a width of 72. The
                            // cast truncates any fraction.
                            float widthscale = resource.getWidth() / (float)(resource.getHeight());
                            int width = (int) (SizeUtils.dp2px(12.0F) * widthscale) ;
                            Bitmap bm = scaleBitmap(resource,width, height);
                            iv_gift_content.setImageBitmap(bm);
                        }
                    });
            sv_gift_content.setVisibility(View.GONE);
            iv_gift_content.setVisibility(View.VISIBLE);
        } else if (entity.getType() == 5) {
            // The animation view is shown and the static view hidden right after this call,
            // whatever the loader does asynchronously.
            SvgaLoader.load(getContext(), buildImageUrl(entity.getType(), entity.getGiftId()+""), sv_gift_content, SizeUtils.dp2px(32.0F), 1.0F, false);
            sv_gift_content.setVisibility(View.VISIBLE);
            iv_gift_content.setVisibility(View.GONE);
        } else {
            ((RequestBuilder) Glide.with(getContext())
                    .asBitmap()
                    .load(buildImageUrl(entity.getType(), entity.getGiftId()+""))
                    .placeholder(R.mipmap.default_iu))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Same as the type 4 path, with a target height of SizeUtils.dp2px(39.0F).
                            if (iv_gift_content.getTag(R.id.iv_gift_content) != entity) return;
                            // Same steps as the type 4 callback, with the taller target. If
                            // dp2px(39) is 117 px, a 60x60 source becomes 117x117.
                            int height = SizeUtils.dp2px(39.0F);
                            float widthscale = resource.getWidth() / (float)(resource.getHeight());
                            int width = (int) (SizeUtils.dp2px(39.0F) * widthscale) ;
                            Bitmap bm = scaleBitmap(resource,width, height);
                            iv_gift_content.setImageBitmap(bm);
                        }
                    });
            sv_gift_content.setVisibility(View.GONE);
            iv_gift_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a type to an icon address. Types 4 and 5 use the badge path with different suffixes,
     * type 3 uses the gift path, and type 2 uses one fixed image. Any other type returns the empty
     * string set just below.
     */
    public String buildImageUrl(int type, String pcid) {
        String url = "";
        if (type == 4) {
            url = "http://files.cdn.example/badge/" + pcid + "_s";
        } else if (type == 5) {
            url = "http://files.cdn.example/badge/" + pcid + "_art";
        } else if (type== 3) {
            url = "http://files.cdn.example/gift/" +  pcid + "_s";
        } else if (type == 2) {
            // Type 2 ignores pcid, so every type 2 entity gets the same image.
            url = "https://files.cdn.example/gift/wealth.png";
        }
        return url;
    }

    /**
     * calculate scale bitmap
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // The two axes are scaled independently, so the result has the requested size even if that
        // changes the shape. For example, 100x50 to 72x36 gives 0.72 on both axes.
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The true flag asks for filtering while scaling, which smooths the resized icon. The new
        // bitmap is returned and the origin is not changed.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }
}
