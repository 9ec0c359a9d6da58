/*
 * Builds a dress reminder card from the shared assistant-reminder layout. It shows a rounded top
 * image, the unlinked text and a link line ending in ">>>", and a tap anywhere on the card opens
 * the user's dresses.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.MyGlideRoundedCornersTransformation;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.messages.UserDress;

/**
 * 装扮 (action 1): a dress given to the user, its picture and text; a tap opens the user's dresses.
 */
public class UserDressMessageDraw {

    public static void addUserDressView(ICustomMessageViewGroup holder, UserDress userDress, Context con, boolean isFromSelf) {
        View layout = LayoutInflater.from(con).inflate(R.layout.item_assistant_remind_have_image_and_tv, null);
        ConstraintLayout clyRoot = layout.findViewById(R.id.cly_root);
        ImageView ivTopImage = layout.findViewById(R.id.iv_assistant_remind_top_image);
        TextView tvContent = layout.findViewById(R.id.tv_assistant_remind_mid_content);
        TextView tvJump = layout.findViewById(R.id.tv_assistant_remind_jump);
        // The shared layout's head-frame animation view is not used for dresses, so it is hidden.
        layout.findViewById(R.id.svga_assistant_remind_head_frame).setVisibility(View.GONE);
        // All four corners are rounded with a radius of 10 through the assistant card's image
        // loader.
        AssistantMessageDraw.loadRoundedImage(con, userDress.getBackimage(), ivTopImage, MyGlideRoundedCornersTransformation.CornerType.ALL, 10);
        tvContent.setText(userDress.getTextUnlink());
        // A link text "View" is shown as "View>>>".
        tvJump.setText(userDress.getTextLink() + ">>>");
        clyRoot.setBackgroundResource(isFromSelf ? R.drawable.im_chat_right_layout_bg_shape : R.drawable.im_chat_left_layout_bg_shape);
        // The listener sits on the root, so the whole card takes the tap, not only the link line.
        clyRoot.setOnClickListener(v -> CcRouter.startMyDressActivity());
        holder.addMessageContentView(layout);
    }
}
