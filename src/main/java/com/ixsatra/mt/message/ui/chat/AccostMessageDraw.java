/*
 * Builds the chat bubble for an accost message. It inflates a one-text layout and gives it the
 * right-hand bubble background for the user's own messages and the left-hand one otherwise. It
 * then fills the text from the message content and hands the view to the holder.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.messages.UserAccostText;

/**
 * 搭讪消息
 */
public class AccostMessageDraw {

    public static void addAccostView(ICustomMessageViewGroup holder, UserAccostText accostText, Context con, boolean isFromSelf) {
        // The view is inflated with no parent and attachToRoot false, so the holder's
        // addMessageContentView is where it is first attached.
        View textLayout = LayoutInflater.from(con).inflate(R.layout.item_custom_like_me_chat_mesage, null, false);
        if (isFromSelf) {
            textLayout.setBackgroundResource(R.drawable.bg_right_chat_bubble);
        } else {
            textLayout.setBackgroundResource(R.drawable.bg_left_chat_bubble);
        }
        TextView tv_content = textLayout.findViewById(R.id.tv_custom_like_me_chat_content);
        tv_content.setText(accostText.getContent());
        holder.addMessageContentView(textLayout);
    }

}
