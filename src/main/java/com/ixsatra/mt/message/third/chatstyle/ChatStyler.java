/*
 * Styles a chat screen by pushing fixed look settings into the MessageLayout and InputLayout held
 * by a ChatLayout: background, avatar, name, bubbles, text, time labels, tips, a custom message
 * drawer, and three input features turned off. It keeps no state, so apply can be run on any
 * ChatLayout as it is built.
 */
package com.ixsatra.mt.message.third.chatstyle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.ui.chat.CustomMessageDrawer;

/**
 * 自定义聊天界面样式
 */
public class ChatStyler {

    private static final String TAG = "a";

    /**
     * Reads both sub-layouts from chatLayout itself, so chatLayout must already hold them; context
     * supplies the two bubble drawables and is also handed to the custom message drawer.
     */
    public static void apply(Context context, ChatLayout chatLayout) {
        MessageLayout messageLayout = chatLayout.getMessageLayout();

        messageLayout.setBackground(new ColorDrawable(Color.WHITE)); // 底色
        messageLayout.setAvatar(R.mipmap.default_iu);                // 头像
        messageLayout.setAvatarRadius(50);                         // 用户头像圆角
        messageLayout.setAvatarSize(new int[]{45, 45});              // 用户头像大小(dp)

        // 用户昵称
        messageLayout.setNameFontSize(12);
        messageLayout.setNameFontColor(0xff8b5a2b);

        // 消息框背景
        Drawable msgOwn = context.getResources().getDrawable(R.drawable.im_chat_right_layout_bg_shape);
        messageLayout.setRightBubble(msgOwn);
        Drawable msgOther = context.getResources().getDrawable(R.drawable.im_chat_left_layout_bg_shape);
        messageLayout.setLeftBubble(msgOther);


        messageLayout.setChatContextFontSize(14);
        // 聊天区
        // 消息气泡字体颜色
        messageLayout.setRightChatContentFontColor(Color.parseColor("#18161F"));
        messageLayout.setLeftChatContentFontColor(Color.parseColor("#18161F"));

        // Time labels and tip messages below share the same font size and color.
        messageLayout.setChatTimeBubble(new ColorDrawable(0xfff8f8f8));
        messageLayout.setChatTimeFontSize(12);
        messageLayout.setChatTimeFontColor(0xff9390a0);

        messageLayout.setTipsMessageFontSize(12);
        messageLayout.setTipsMessageFontColor(0xff9390a0);

        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDrawer(context));

        // 输入区
        InputLayout inputLayout = chatLayout.getInputLayout();
        // Each of the three calls passes true to switch that input feature off.
        inputLayout.disableMoreInput(true);
        inputLayout.disableSendFileAction(true);
        inputLayout.disableVideoRecordAction(true);
    }
}
