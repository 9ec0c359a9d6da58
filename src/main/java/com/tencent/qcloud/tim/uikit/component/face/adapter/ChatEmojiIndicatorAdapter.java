/*
 * Draws the tab strip that picks an emoji group, with one icon per group and a background view
 * marking the selected tab. System groups use a bundled drawable. Other groups load their URL the
 * same way as the emoji grid: "webp" through Glide as a Bitmap, everything else through
 * ImageLoader.
 */
package com.tencent.qcloud.tim.uikit.component.face.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.model.EmojiEntity;
import com.ixsatra.mt.common.image.loader.ImageLoader;

public class ChatEmojiIndicatorAdapter extends BaseQuickAdapter<EmojiEntity.ListDTO, BaseViewHolder> {
    public ChatEmojiIndicatorAdapter() {
        super(R.layout.item_face_indicator);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiEntity.ListDTO item) {
        ImageView mEmoOrder = helper.getView(R.id.iv_img);
        // System groups never read getUrl, so their URL may be absent.
        if (item.isSystem()) {
            mEmoOrder.setImageResource(R.drawable.face_indicator_default);
        } else {
            // Extension test as in the grid: the text after the last dot, compared
            // case-sensitively with "webp".
            String format = item.getUrl().substring(item.getUrl().lastIndexOf(".") + 1);
            if ("webp".equals(format)) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getUrl())
                        .into(new ImageViewTarget<Bitmap>(mEmoOrder) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                Drawable drawable = new BitmapDrawable(resource);
                                mEmoOrder.setImageDrawable(drawable);
                            }
                        });
            } else {
                ImageLoader.getInstance().loadImage(getContext(), item.getUrl(), mEmoOrder);
            }

        }
        // Both branches are needed because holders are recycled. Without the GONE branch, a tab
        // that was once selected would keep showing its highlight when reused for an unselected
        // group.
        if (item.isSelected()) {
            helper.setVisible(R.id.v_bg, true);
        } else {
            helper.setGone(R.id.v_bg, true);
        }

    }
}
