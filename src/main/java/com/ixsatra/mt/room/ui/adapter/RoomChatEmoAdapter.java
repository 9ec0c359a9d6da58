/*
 * Fills emoji cells: convert passes each Emoji to bindEmoji, which puts the emoji's icon bitmap
 * into the tv_emo image view.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.ixsatra.mt.room.R;

public class RoomChatEmoAdapter extends BaseQuickAdapter<Emoji, BaseViewHolder> {

    public RoomChatEmoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Emoji item) {
        bindEmoji(holder,item);
    }

    /**
     * bind data
     */
    protected void bindEmoji(BaseViewHolder helper, Emoji entity) {
        ImageView tv_emo = (ImageView) helper.getView(R.id.tv_emo);
        // The icon is an in-memory Bitmap taken straight from the Emoji, so nothing loads
        // asynchronously and no stale-result check is needed.
        tv_emo.setImageBitmap(entity.getIcon());
    }
}
