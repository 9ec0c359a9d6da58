/*
 * Draws a privacy message as one text view holding the entity's content.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.model.entity.PrivacyMsgEntity;

public class PrivacyMessageView {

    public static void drawPrivacyMessage(ICustomMessageViewGroup parent,PrivacyMsgEntity entity,Context context, boolean selfSide){
        // The same self layout is used for both sides, and selfSide is not read.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_privacy_msg_self,null);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(entity.getContent());
        parent.addMessageContentView(view);
    }
}
