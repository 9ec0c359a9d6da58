// Stand-in for the old Tencent TUIKit chat screen: a title, the message list (MessageLayout) and the input
// (InputLayout) of one conversation, shown and sent through the IM SDK stand-in by its ChatManagerKit.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class ChatLayout extends LinearLayout {
    private final TextView titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final ChatManagerKit chatManager;
    private View banner;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TextView(context);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setTextSize(17);
        titleBar.setMinHeight(ScreenUtil.getPxByDp(44));
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        chatManager = new ChatManagerKit(messageLayout);
    }

    /** Sends what the input hands over, and loads older messages when the list is scrolled to its top. */
    public void initDefault() {
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
        messageLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    chatManager.loadMore();
                }
            }
        });
    }

    /**
     * The title bar here is a plain centred TextView holding the chat name, unlike TUIKit, whose
     * getTitleBar returns a TitleBarLayout.
     */
    public View getTitleBar() {
        return titleBar;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        titleBar.setText(chatInfo.getChatName());
        chatManager.setChatInfo(chatInfo);
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        chatManager.sendMessage(msg, retry);
    }

    /**
     * The banner above the message list, made on first use from layout chat_banner_uikit (the app's
     * common.widget.banner.live.BannerView).
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getBvBanner() {
        if (banner == null) {
            banner = LayoutInflater.from(getContext()).inflate(R.layout.chat_banner_uikit, this, false);
            addView(banner, indexOfChild(messageLayout));
        }
        return (T) banner;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        chatManager.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        chatManager.stop();
        super.onDetachedFromWindow();
    }
}
