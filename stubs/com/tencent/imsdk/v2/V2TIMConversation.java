// Stand-in for the Tencent IM SDK (V2TIM) conversation: one per peer or group in a user's store, holding the
// history (oldest first) and the unread count (see V2TIMClient).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final String conversationID;
    final int type;
    final String userID;
    final String groupID;
    int unreadCount;
    /** The peer's nickname (its id while it has none) or the group id; its avatar. */
    String showName;
    String faceUrl;
    final transient List<V2TIMMessage> history = new ArrayList<>();

    V2TIMConversation(int type, String id) {
        this.type = type;
        this.conversationID = (type == V2TIM_GROUP ? "group_" : "c2c_") + id;
        this.userID = type == V2TIM_GROUP ? null : id;
        this.groupID = type == V2TIM_GROUP ? id : null;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The newest message, or null when the history is empty. */
    public V2TIMMessage getLastMessage() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }
}
