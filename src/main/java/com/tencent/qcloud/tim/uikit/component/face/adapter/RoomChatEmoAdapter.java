/*
 * Shows locally held emoji bitmaps in a list whose item layout the caller chooses.
 */
package com.tencent.qcloud.tim.uikit.component.face.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;

public class RoomChatEmoAdapter extends BaseQuickAdapter<Emoji, BaseViewHolder> {
    /**
     * The caller-supplied layout must contain an ImageView with id tv_emo, because convert looks
     * it up on every bind.
     */
    public RoomChatEmoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Emoji item) {
        ImageView mEmoIv = helper.getView(R.id.tv_emo);
        mEmoIv.setImageBitmap(item.getIcon());
    }
}
