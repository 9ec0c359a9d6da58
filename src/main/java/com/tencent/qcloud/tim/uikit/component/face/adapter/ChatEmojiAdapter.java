/*
 * Binds each custom emoji entry to one image cell. URLs whose extension is exactly "webp" are
 * fetched through Glide as a single Bitmap and set on the view by hand. Every other URL is handed
 * to the shared ImageLoader.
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

public class ChatEmojiAdapter extends BaseQuickAdapter<EmojiEntity.ListDTO.CListDTO, BaseViewHolder> {
    public ChatEmojiAdapter() {
        super(R.layout.item_chat_emoji);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiEntity.ListDTO.CListDTO item) {
        ImageView mEmoIv = helper.getView(R.id.iv_emo);
        // Takes the text after the last dot, e.g. ".../smile.webp" gives "webp". A URL with no dot
        // yields the whole URL, and the test is case-sensitive, so such URLs and "WEBP" go to
        // ImageLoader. A non-null URL is expected.
        String format = item.getUrl().substring(item.getUrl().lastIndexOf(".") + 1);
        if ("webp".equals(format)) {
            // asBitmap makes Glide deliver one decoded Bitmap, so the cell always shows a still
            // image, never an animated drawable.
            Glide.with(getContext())
                    .asBitmap()
                    .load(item.getUrl())
                    .into(new ImageViewTarget<Bitmap>(mEmoIv) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            Drawable drawable = new BitmapDrawable(resource);
                            mEmoIv.setImageDrawable(drawable);
                        }
                    });
        } else {
            ImageLoader.getInstance().loadImage(getContext(), item.getUrl(), mEmoIv);
        }

    }
}
