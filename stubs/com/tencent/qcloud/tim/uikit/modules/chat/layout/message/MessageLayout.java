// Stand-in for the old Tencent TUIKit message list: a RecyclerView of one conversation's messages
// (MessageListAdapter) with the look the app sets through these setters.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageLayout extends RecyclerView {
    int avatarRes;
    int avatarRadius;
    int[] avatarSize = {45, 45};
    int nameFontSize = 12;
    int nameFontColor = Color.GRAY;
    Drawable rightBubble;
    Drawable leftBubble;
    int contentFontSize = 14;
    int rightContentFontColor = Color.BLACK;
    int leftContentFontColor = Color.BLACK;
    Drawable chatTimeBubble;
    int chatTimeFontSize = 12;
    int chatTimeFontColor = Color.GRAY;
    int chatUserNobleId;
    int nobleChatMessageColor = Color.BLACK;
    String nickName;
    String headImage;
    IOnCustomMessageDrawListener customDrawListener;
    OnItemClickListener itemClickListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageListAdapter(this));
    }

    public void setAvatar(int resId) {
        avatarRes = resId;
    }

    /** Corner radius in dp. */
    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    /** Width and height in dp. */
    public void setAvatarSize(int[] size) {
        avatarSize = size;
    }

    public void setNameFontSize(int size) {
        nameFontSize = size;
    }

    public void setNameFontColor(int color) {
        nameFontColor = color;
    }

    public void setRightBubble(Drawable bubble) {
        rightBubble = bubble;
    }

    public void setLeftBubble(Drawable bubble) {
        leftBubble = bubble;
    }

    public void setChatContextFontSize(int size) {
        contentFontSize = size;
    }

    public void setRightChatContentFontColor(int color) {
        rightContentFontColor = color;
    }

    public void setLeftChatContentFontColor(int color) {
        leftContentFontColor = color;
    }

    public void setChatTimeBubble(Drawable bubble) {
        chatTimeBubble = bubble;
    }

    public void setChatTimeFontSize(int size) {
        chatTimeFontSize = size;
    }

    public void setChatTimeFontColor(int color) {
        chatTimeFontColor = color;
    }

    /** The stand-in shows no tip rows (group tips, recalls), so there is nothing to style. */
    public void setTipsMessageFontSize(int size) {
    }

    /** See setTipsMessageFontSize. */
    public void setTipsMessageFontColor(int color) {
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        customDrawListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    /** The stand-in draws no avatar frames (they are animations of the app's own effect player). */
    public void setAvatarFrame(String avatarFrame) {
    }

    /** See setAvatarFrame. */
    public void setFrameRatio(float frameRatio) {
    }

    /** A noble (id above 0) peer's message text takes the noble colour. */
    public void setChatUserNobleId(int nobleId) {
        chatUserNobleId = nobleId;
        getAdapter().notifyDataSetChanged();
    }

    public void setNobleChatMessageColor(int color) {
        nobleChatMessageColor = color;
        getAdapter().notifyDataSetChanged();
    }

    /** The peer's name shown on their one-to-one messages. */
    public void setNickName(String nickName) {
        this.nickName = nickName;
        getAdapter().notifyDataSetChanged();
    }

    /** The peer's avatar shown on their one-to-one messages. */
    public void setHeadImage(String headImage) {
        this.headImage = headImage;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Copy (text messages) and delete, for the message at data index {@code index}. */
    public void showItemPopMenu(int index, final MessageInfo msg, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        final V2TIMMessage timMessage = msg.getTimMessage();
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            menu.getMenu().add("复制").setOnMenuItemClickListener(item -> {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", timMessage.getTextElem().getText()));
                return true;
            });
        }
        menu.getMenu().add("删除").setOnMenuItemClickListener(item -> {
            ((ChatLayout) getParent()).getChatManager().deleteLocalMessage(msg, null);
            return true;
        });
        menu.show();
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }
}
