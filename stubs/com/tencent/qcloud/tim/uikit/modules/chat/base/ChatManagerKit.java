// Stand-in for the old Tencent TUIKit chat manager: loads a conversation's history from the IM SDK stand-in into
// the message list, adds the conversation's new messages as they arrive (and marks them read), and sends.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatManagerKit {
    private static final int PAGE_SIZE = 20;

    /** The adapter position of a failed message the user chose to send again. */
    public int retryPotion = -1;
    /** The adapter position of the tip shown under that message. */
    public int retryTipsPotion = -1;
    public MessageInfo mTipsMessageInfo;

    private final MessageLayout messageLayout;
    private final MessageListAdapter adapter;
    private ChatInfo chatInfo;
    private boolean loading;
    private boolean noMore;

    private final V2TIMAdvancedMsgListener receiver = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (chatInfo != null && isThisChat(msg)) {
                adapter.addItem(MessageInfoUtil.buildMessage(msg));
                messageLayout.scrollToPosition(adapter.getItemCount() - 1);
                markRead();
            }
        }
    };

    public ChatManagerKit(MessageLayout messageLayout) {
        this.messageLayout = messageLayout;
        this.adapter = (MessageListAdapter) messageLayout.getAdapter();
    }

    public void start() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(receiver);
    }

    public void stop() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(receiver);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        noMore = false;
        adapter.setData(new ArrayList<>());
        start();
        loadMore();
    }

    private boolean isGroup() {
        return chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private boolean isThisChat(V2TIMMessage msg) {
        return isGroup() ? chatInfo.getId().equals(msg.getGroupID())
                : msg.getGroupID() == null && chatInfo.getId().equals(msg.getUserID());
    }

    private void markRead() {
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }

    /** Adds the page of messages older than the first one shown. */
    public void loadMore() {
        if (chatInfo == null || loading || noMore) {
            return;
        }
        loading = true;
        final boolean first = adapter.getItemCount() <= 1;
        V2TIMMessage anchor = first ? null : adapter.getItem(1).getTimMessage();
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                loading = false;
                noMore = messages.size() < PAGE_SIZE;
                List<MessageInfo> page = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    page.add(MessageInfoUtil.buildMessage(messages.get(i)));
                }
                adapter.addHistory(page);
                if (first) {
                    messageLayout.scrollToPosition(adapter.getItemCount() - 1);
                }
                markRead();
            }

            @Override
            public void onError(int code, String desc) {
                loading = false;
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE_SIZE, anchor, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE_SIZE, anchor, callback);
        }
    }

    /** Adds the message to the list as sending and sends it; {@code retry} first takes the failed copy out. */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        if (chatInfo == null || msg == null) {
            return;
        }
        if (retry) {
            adapter.removeItem(msg);
            retryPotion = -1;
            retryTipsPotion = -1;
            mTipsMessageInfo = null;
        }
        msg.setStatus(MessageInfo.MSG_STATUS_SENDING);
        V2TIMManager.getMessageManager().sendMessage(msg.getTimMessage(), isGroup() ? null : chatInfo.getId(),
                isGroup() ? chatInfo.getId() : null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        adapter.refresh();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        adapter.refresh();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
        adapter.addItem(msg);
        messageLayout.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** Takes the message out of the list and out of the user's stored history. */
    public void deleteLocalMessage(MessageInfo msg, final IUIKitCallBack callBack) {
        adapter.removeItem(msg);
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(msg.getTimMessage(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("ChatManagerKit", code, desc);
                }
            }
        });
    }
}
