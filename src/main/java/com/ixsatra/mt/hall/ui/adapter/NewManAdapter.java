/*
 * Binds room entries into list rows showing a rounded cover image (the owner's head image when the
 * cover is empty), the owner's nickname, a title (the owner's name when the topic is empty), the
 * online count and an optional tag icon. The tag icon is fetched as a bitmap through Glide and
 * then rescaled to 17dp high while keeping its aspect ratio. Before each bind the tag view is
 * cleared and tagged with the bound room, and the load callback only draws the bitmap if that tag
 * still refers to the same room object.
 */
package com.ixsatra.mt.hall.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.hall.R;

public class NewManAdapter extends BaseQuickAdapter<HallHomeRoomEntity, BaseViewHolder> {

    public NewManAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HallHomeRoomEntity item) {
        bindRoom(helper, item);
    }

    protected void bindRoom(BaseViewHolder holder, HallHomeRoomEntity item) {
        ImageView ivBg = holder.getView(R.id.iv_hall_bg);
        ImageView ivTag = holder.getView(R.id.iv_hall_tag);
        TextView tvNickName = holder.getView(R.id.tv_nickname);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvTitle = holder.getView(R.id.tv_title);

        // isEmpty is called directly, so the cover and topic name must be non-null strings.
        String img = item.getCover().isEmpty() ? item.getHeadimage() : item.getCover();
        ImageLoader.getInstance().loadRoundImage(getContext(), img, ivBg, 8);

        // The icon is cleared first so a recycled row whose room has no tag URL shows no icon from
        // an earlier room.
        ivTag.setImageDrawable(null);
        ivTag.setTag(R.id.iv_hall_tag, item);
        if (item.getTagEntity() != null && !TextUtils.isEmpty(item.getTagEntity().getUrl())) {
            loadTagIcon(ivTag, item.getTagEntity().getUrl());
        }

        tvNickName.setText(item.getOwner_name());
        tvTitle.setText(item.getTopic_name().isEmpty() ? item.getOwner_name() : item.getTopic_name());
        // The count is turned into a string first, because setText with a bare int would be read
        // as a string resource id.
        tvNum.setText("" + item.getOnline_number());
    }


    /**
     * The room object tagged by bindRoom is captured when the request starts and compared later by
     * identity.
     */
    private void loadTagIcon(ImageView imageView, String icon) {
        // A late icon for a row that has since been bound to another room is dropped.
        Object owner = imageView.getTag(R.id.iv_hall_tag);
        Glide.with(getContext())
                .asBitmap()
                .load(icon)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // If the row has since been rebound to another room object, the stale
                        // bitmap is dropped.
                        if (imageView.getTag(R.id.iv_hall_tag) != owner) return;
                        applyBitmap(resource, transition);
                    }

                    public void applyBitmap(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // Width follows the source aspect ratio, e.g. a 60x20 icon gives ratio
                        // 3.0, and with a 17dp height of 51px the width becomes 153px.
                        float ratio = (float) resource.getWidth() / (float) resource.getHeight();
                        int baseHeight = SizeUtils.dp2px(17);
                        int baseWidth = (int) (baseHeight * ratio);
                        Bitmap finalBitmap = scaleBitmap(resource, baseWidth, baseHeight);
                        imageView.setImageBitmap(finalBitmap);
                    }
                });
    }

    /**
     * Builds a copy scaled by separate horizontal and vertical factors, e.g. a 60x20 source to
     * 153x51 gives factors 2.55 and 2.55; with filtering on, the result is smoothed.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleW = ((float) width) / sourceWidth; // 缩放比例-w
        float scaleH = ((float) height) / sourceHeight;// 缩放比例-h
        matrix.postScale(scaleW, scaleH);
        return Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
    }
}
