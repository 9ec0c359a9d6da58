// Stand-in for the old Tencent TUIKit conversation manager: the signed-in user's conversation list from the IM
// stand-in and the total unread count, handed to the unread watchers each time the list is loaded (TUIKit loads
// it again whenever a conversation changes).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit {
    private static final int PAGE_SIZE = 100;
    private static final ConversationManagerKit sInstance = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> unreadWatchers = new CopyOnWriteArrayList<>();
    private final List<V2TIMConversation> conversations = new ArrayList<>();

    public static ConversationManagerKit getInstance() {
        return sInstance;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
    }

    /** Loads a page from {@code nextSeq}; it replaces the list unless {@code isLoadMore}. */
    public void loadConversation(long nextSeq, final IUIKitCallBack callBack, final boolean isLoadMore) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE_SIZE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                if (!isLoadMore) {
                    conversations.clear();
                }
                conversations.addAll(result.getConversationList());
                int unread = 0;
                for (V2TIMConversation conversation : conversations) {
                    unread += conversation.getUnreadCount();
                }
                for (MessageUnreadWatcher watcher : unreadWatchers) {
                    watcher.updateUnread(unread);
                }
                if (callBack != null) {
                    callBack.onSuccess(new ArrayList<>(conversations));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("ConversationManagerKit", code, desc);
                }
            }
        });
    }

    /** Marks every loaded conversation read. */
    public void clearUnread() {
        for (V2TIMConversation conversation : new ArrayList<>(conversations)) {
            if (conversation.getUnreadCount() == 0) {
                continue;
            }
            if (conversation.getType() == V2TIMConversation.V2TIM_GROUP) {
                V2TIMManager.getMessageManager().markGroupMessageAsRead(conversation.getGroupID(), null);
            } else {
                V2TIMManager.getMessageManager().markC2CMessageAsRead(conversation.getUserID(), null);
            }
        }
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
