package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.common.model.entity.SendFailEntity;
import com.ixsatra.mt.message.R;

/**
 * The tip under a message that could not be sent: why, in a line of its own.
 */
public class SendFailMessageDraw {

    public static void addSendFailView(ICustomMessageViewGroup holder, SendFailEntity entity, Context con, boolean isFromSelf) {
        View view = LayoutInflater.from(con).inflate(R.layout.item_custom_privacy_msg_self, null);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(entity.getContent());
        holder.addMessageContentView(view);
    }
}
