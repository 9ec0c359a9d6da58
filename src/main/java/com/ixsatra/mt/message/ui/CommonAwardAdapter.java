/*
 * Binds each top-prop entry to a list row. The label shows name*count, and the item type decides
 * which of three views is visible and which URL is loaded into it. Type 5 uses the base prefix and
 * chooses a static image or an SVGA animation by resource type. Type 1 plays an SVGA animation,
 * type 2 loads a badge bitmap through Glide and rescales it to a fixed height, and type 3 loads a
 * gift image. Other types only update the label and leave the views as they were last bound.
 */
package com.ixsatra.mt.message.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.messages.UserMessageTopProp;

/**
 * 动效的数据显示
 */
public class CommonAwardAdapter extends BaseQuickAdapter<UserMessageTopProp, BaseViewHolder> {

    /**
     * URL prefixes. Each resource name is appended to one of them, sometimes followed by a suffix
     * such as "_s", "_art" or "_test".
     */
    String giftUrl = "http://files.example/gift/";
    String badgeArtUrl = "http://files.example/badge/";
    String badgeIconUrl = "http://files.example/badge/";

    String baseUrl = "http://files.example/";

    public CommonAwardAdapter(Context  context) {
        super(R.layout.pop_common_award_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserMessageTopProp entity) {
        bindAward(helper, entity);
    }


    /**
     * Each type branch sets all three view visibilities explicitly, because rows are recycled and
     * would otherwise keep the previous item's views.
     */
    protected void bindAward(BaseViewHolder holder, UserMessageTopProp data) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_award);
        SVGAImageView svgaImageView = (SVGAImageView) holder.getView(R.id.decorateImg);
        ImageView badgeImg = (ImageView) holder.getView(R.id.badgeImg);
        TextView textView = (TextView) holder.getView(R.id.name);

        // For example, name "Rose" with count 3 shows "Rose*3".
        textView.setText(data.getName() + "*" + data.getCount());
        if (data.getType()==5){
            // Resource types 1 and 2 are shown as static images and type 3 as an SVGA animation.
            // Any other resource type leaves the visibilities unchanged.
            if (data.getResourceType()==1||data.getResourceType()==2){
                imageView.setVisibility(View.VISIBLE);
                svgaImageView.setVisibility(View.GONE);
                badgeImg.setVisibility(View.GONE);
                ImageLoader.getInstance().load(getContext(), baseUrl +  data.getResource(), imageView);
            }else if (data.getResourceType()==3){
                imageView.setVisibility(View.GONE);
                svgaImageView.setVisibility(View.VISIBLE);
                badgeImg.setVisibility(View.GONE);
                SvgaLoader.load(getContext(),  baseUrl + data.getResource() + "_test",
                        svgaImageView, SizeUtils.dp2px(44), 1);
            }

            // Runs for every type 5 item after the inner branch, so the plain image view always
            // receives the base-prefixed resource, whichever resource type was shown.
            ImageLoader.getInstance().load(getContext(), baseUrl + data.getResource(), imageView);
        }else if (data.getType()==1){ // 动效
            imageView.setVisibility(View.GONE);
            svgaImageView.setVisibility(View.VISIBLE);
            badgeImg.setVisibility(View.GONE);

            SvgaLoader.load(getContext(),  badgeArtUrl + data.getResource() + "_art",
                    svgaImageView,  SizeUtils.dp2px(44), 1);

        }else if (data.getType()==2){ // 勋章
            imageView.setVisibility(View.GONE);
            svgaImageView.setVisibility(View.GONE);
            badgeImg.setVisibility(View.VISIBLE);

            // Loads with the row's own context and a placeholder. The custom target overrides
            // setResource so the bitmap is rescaled before display instead of being set directly.
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(badgeIconUrl  + data.getResource() +"_s")
                    .placeholder(R.mipmap.default_iu).into(new BitmapImageViewTarget(badgeImg) {
                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    // A null bitmap clears the badge instead of being scaled.
                    if (resource == null) {
                        badgeImg.setImageBitmap(null);
                        return;
                    }
                    float aspectRatio = resource.getWidth() / (float) resource.getHeight();

                    // 计算缩放后的宽度和高度
                    int scaledHeight = SizeUtils.dp2px(24);
                    // Height is fixed at 24dp and width follows the aspect ratio. For example, a
                    // 200x100 badge has ratio 2.0, so where 24dp is 72px the result is 144x72.
                    float scaledWidth = SizeUtils.dp2px(24) * aspectRatio;

                    // 缩放图片
                    Bitmap scaledBitmap = scaleBitmap(resource, (int) scaledWidth, scaledHeight);

                    badgeImg.setImageBitmap(scaledBitmap);
                }

            });

        }else if (data.getType()==3){ // 礼物
            imageView.setVisibility(View.VISIBLE);
            svgaImageView.setVisibility(View.GONE);
            badgeImg.setVisibility(View.GONE);
            String head =  giftUrl  + data.getResource() + "_s";
            ImageLoader.getInstance().load(getContext(),  head , imageView);
        }



    }


    /**
     * Scales the bitmap independently on each axis to the target size, with filtering on. For
     * example, 200x100 to 144x72 gives factors 0.72 and 0.72. If the factors differ, the image is
     * stretched.
     */
    public Bitmap scaleBitmap(Bitmap resource, int targetWidth, int targetHeight) {
        int originalWidth = resource.getWidth();
        int originalHeight = resource.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) targetWidth / originalWidth, (float) targetHeight / originalHeight);
        return Bitmap.createBitmap(resource, 0, 0, originalWidth, originalHeight, matrix, true);
    }
}
