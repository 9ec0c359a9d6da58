/*
 * Binds each IM conversation to a list row, reading the avatar, the name and the unread count,
 * and, when there is one, the last message's summary and time.
 */
package com.ixsatra.mt.message.ui.adpter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.widget.banner.util.TimeUtils;
import com.ixsatra.mt.message.R;

/**
 * The conversation list: the peer's avatar and name, the newest message, its time and the unread
 * count (hidden at 0; above 99 it reads "99+").
 */
public class ConversationAdapter extends BaseQuickAdapter<V2TIMConversation, BaseViewHolder> {

    public ConversationAdapter() {
        super(R.layout.item_conversation);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, V2TIMConversation item) {
        ImageLoader.getInstance().loadHeadImage(getContext(), item.getFaceUrl(), holder.getView(R.id.iv_conversation_avatar));
        // A conversation with no last message gets an empty summary and time instead of being
        // formatted.
        V2TIMMessage last = item.getLastMessage();
        int unread = item.getUnreadCount();
        // The timestamp is in seconds and is multiplied by 1000 to format it as milliseconds. The
        // count is capped in the text only, so 150 shows "99+" while 99 shows "99".
        holder.setText(R.id.tv_conversation_name, item.getShowName())
                .setText(R.id.tv_conversation_msg, last == null ? "" : String.valueOf(MessageInfoUtil.buildMessage(last).getExtra()))
                .setText(R.id.tv_conversation_time, last == null ? "" : TimeUtils.formatTime("MM-dd HH:mm", last.getTimestamp() * 1000))
                .setText(R.id.tv_conversation_unread, unread > 99 ? "99+" : String.valueOf(unread));
        // A count of 0 hides the badge, which still holds the text "0".
        holder.getView(R.id.tv_conversation_unread).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
