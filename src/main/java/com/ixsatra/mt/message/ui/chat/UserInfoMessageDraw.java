/*
 * Draws a plain user text bubble. It reuses the accost message's single-text layout with the chat
 * layout background shapes: right-hand for the user's own messages and left-hand otherwise.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.messages.UserTextInformation;

/**
 * 用户文本信息
 */
public class UserInfoMessageDraw {


    public static void addUserInfoView(ICustomMessageViewGroup holder, UserTextInformation userTextInformation, Context con, boolean isFromSelf) {
        // The view is inflated without a parent and is attached only when passed to
        // addMessageContentView.
        View textLayout = LayoutInflater.from(con).inflate(R.layout.item_custom_like_me_chat_mesage, null, false);
        if (isFromSelf) {
            textLayout.setBackgroundResource(R.drawable.im_chat_right_layout_bg_shape);

        } else {
            textLayout.setBackgroundResource(R.drawable.im_chat_left_layout_bg_shape);

        }
        TextView tv_content = textLayout.findViewById(R.id.tv_custom_like_me_chat_content);
        tv_content.setText(userTextInformation.getContent());
        holder.addMessageContentView(textLayout);
    }

}
