/*
 * Builds the invitation bubble: a topic title, a circular poster image and a join button. Tapping
 * the button posts the invitation entity on the app event bus under INVITE_MSG_EVENT, leaving the
 * reaction to whatever subscribes there.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.common.image.loader.ImageLoadManager;
import com.ixsatra.mt.common.model.entity.custom.InvateMsgEntity;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.utils.ChatEventKeys;
import com.ixsatra.mt.arch.mvvm.event.AppEventBus;
import com.ixsatra.mt.arch.mvvm.log.AppLogger;

/**
 * 邀请消息
 */
public class InviteMessageDraw {


    public static void addInviteView(ICustomMessageViewGroup holder, InvateMsgEntity entity, Context con, boolean isFromSelf) {
        View textLayout = LayoutInflater.from(con).inflate(R.layout.item_custom_mesage, null, false);
        if (isFromSelf) {
            textLayout.setBackgroundResource(R.drawable.shape_ic_im_right_custom_bg);
        } else {
            textLayout.setBackgroundResource(R.drawable.shape_im_chat_left_bubble);
        }
        TextView tv_topic = textLayout.findViewById(R.id.tv_topic);
        CircularImageView civ_head = textLayout.findViewById(R.id.civ_head);
        TextView tv_join = textLayout.findViewById(R.id.tv_join);
        tv_topic.setText(entity.getTopic_title());
        // The poster is loaded as a circle into the round head view.
        ImageLoadManager.getInstance().loadCircle(con, entity.getPhone_hall_poster(), civ_head);
        // Only the join text gets a listener; the rest of the bubble has none here.
        tv_join.setOnClickListener(new InviteClickListener(entity));
        holder.addMessageContentView(textLayout);
    }


    /**
     * Holds the entity captured when the bubble was built, so each bubble's button posts its own
     * invitation.
     */
    public static class InviteClickListener implements View.OnClickListener {

        private final InvateMsgEntity invateEntity;

        public InviteClickListener(InvateMsgEntity invateEntity) {
            this.invateEntity = invateEntity;
        }

        @Override
        public void onClick(View v) {
            AppLogger.error("CustomInvateMsgDraw","onClick------------" + invateEntity.getRid());
            // The rid is logged at error level before the entity is posted. The listener itself
            // starts no screen.
            AppEventBus.getInstance().post(ChatEventKeys.INVITE_MSG_EVENT, invateEntity);
        }
    }
}
