// Stand-in for the Tencent IM SDK's engine and Tencent's IM cloud (the served imsdk 5.1.62 does this work in
// native code against the vendor's cloud, so it stays out of the build). The cloud is modelled in-process:
// - USERS: what the cloud keeps per user id: the profile and the conversations, each with its history and
//   unread count. It outlives logout, as the cloud does.
// - GROUPS: the members of each group (a group exists from its first join).
// - SIGNED_IN: one client per signed-in user id. Several users may be signed in within one JVM (a test plays
//   the other side this way). Every V2TIMManager call acts for the *current* client, the one that logged in
//   last; logging in with an id that is signed in already makes its client current again. Listeners belong to
//   the client that was current when they were added: those added before any login go to the client that the
//   next login signs in, and they stay with it after logout (the next login of any id reuses it).
// Sending stores the message in the sender's conversation and in each receiver's (their unread count + 1).
// Where a receiver is signed in, its client's advanced and simple message listeners and its conversation
// listener are called. Results and listener calls are posted to the main looper, where the SDK calls them, and
// run as their own client: while one runs, that client is current, so the calls it makes act for it.
// The state lives as long as the JVM. No user signature is checked: there is no signing secret here.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class V2TIMClient {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final Object LOCK = new Object();
    private static final Map<String, UserStore> USERS = new HashMap<>();
    private static final Map<String, LinkedHashSet<String>> GROUPS = new HashMap<>();
    private static final Map<String, V2TIMClient> SIGNED_IN = new HashMap<>();
    private static V2TIMClient current = new V2TIMClient();
    private static long msgSeq;

    private String userID;
    V2TIMSDKListener sdkListener;
    final List<V2TIMAdvancedMsgListener> advancedMsgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    volatile V2TIMGroupListener groupListener;
    volatile V2TIMConversationListener conversationListener;
    /** Users whose status this client asked for, and so is told about. */
    private final Set<String> statusWatched = new HashSet<>();

    private static final class UserStore {
        String nickName = "";
        String faceUrl = "";
        /** By conversation id, least recently active first. */
        final LinkedHashMap<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    }

    static V2TIMClient current() {
        synchronized (LOCK) {
            return current;
        }
    }

    static String loginUser() {
        synchronized (LOCK) {
            return current.userID;
        }
    }

    private static UserStore store(String userID) {
        UserStore store = USERS.get(userID);
        if (store == null) {
            store = new UserStore();
            USERS.put(userID, store);
        }
        return store;
    }

    /** Runs on the main looper as the client current now. */
    static void post(Runnable runnable) {
        post(current(), runnable);
    }

    private static void post(V2TIMClient as, Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            V2TIMClient before;
            synchronized (LOCK) {
                before = current;
                current = as;
            }
            try {
                runnable.run();
            } finally {
                synchronized (LOCK) {
                    if (current == as) {
                        current = before;
                    }
                }
            }
        });
    }

    static void succeed(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static <T> void succeed(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static void login(String userID, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        boolean cameOnline;
        synchronized (LOCK) {
            V2TIMClient client = SIGNED_IN.get(userID);
            cameOnline = client == null;
            if (client == null) {
                client = current.userID == null ? current : new V2TIMClient();
                client.userID = userID;
                SIGNED_IN.put(userID, client);
                store(userID);
            }
            current = client;
        }
        if (cameOnline) {
            statusChanged(userID, V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE);
        }
        succeed(callback);
    }

    static void logout(V2TIMCallback callback) {
        String userID;
        synchronized (LOCK) {
            userID = current.userID;
            if (userID != null) {
                for (String groupID : new ArrayList<>(GROUPS.keySet())) {
                    if (GROUPS.get(groupID).contains(userID)) {
                        leaveGroup(groupID, userID);
                    }
                }
                SIGNED_IN.remove(userID);
                current.userID = null;
                current.statusWatched.clear();
            }
        }
        if (userID != null) {
            statusChanged(userID, V2TIMUserStatus.V2TIM_USER_STATUS_OFFLINE);
        }
        succeed(callback);
    }

    /** The account signed in elsewhere: its client here is signed out and told so. */
    static void kickOffline(String userID) {
        V2TIMClient client;
        synchronized (LOCK) {
            client = SIGNED_IN.get(userID);
        }
        if (client == null) {
            return;
        }
        V2TIMClient before;
        synchronized (LOCK) {
            before = current;
            current = client;
        }
        logout(null);
        synchronized (LOCK) {
            if (before != client) {
                current = before;
            }
        }
        V2TIMSDKListener listener = client.sdkListener;
        if (listener != null) {
            post(client, listener::onKickedOffline);
        }
    }

    private static void statusChanged(String userID, int status) {
        List<V2TIMUserStatus> change = Collections.singletonList(new V2TIMUserStatus(userID, status));
        synchronized (LOCK) {
            for (V2TIMClient client : SIGNED_IN.values()) {
                V2TIMSDKListener listener = client.sdkListener;
                if (listener != null && client.statusWatched.contains(userID)) {
                    post(client, () -> listener.onUserStatusChanged(change));
                }
            }
        }
    }

    static void getUserStatus(List<String> userIDs, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        List<V2TIMUserStatus> result = new ArrayList<>();
        synchronized (LOCK) {
            if (current.userID == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : userIDs) {
                current.statusWatched.add(id);
                result.add(new V2TIMUserStatus(id, SIGNED_IN.containsKey(id)
                        ? V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE : V2TIMUserStatus.V2TIM_USER_STATUS_OFFLINE));
            }
        }
        succeed(callback, result);
    }

    static void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (current.userID == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            UserStore store = store(current.userID);
            if (info.nickName != null) {
                store.nickName = info.nickName;
            }
            if (info.faceUrl != null) {
                store.faceUrl = info.faceUrl;
            }
        }
        succeed(callback);
    }

    private static V2TIMGroupMemberInfo memberInfo(String userID) {
        V2TIMGroupMemberInfo info = new V2TIMGroupMemberInfo();
        UserStore store = store(userID);
        info.userID = userID;
        info.nickName = store.nickName;
        info.faceUrl = store.faceUrl;
        return info;
    }

    /** Joining a group one is in already succeeds and changes nothing. */
    static void joinGroup(String groupID, V2TIMCallback callback) {
        synchronized (LOCK) {
            String me = current.userID;
            if (me == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(groupID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
                return;
            }
            LinkedHashSet<String> members = GROUPS.get(groupID);
            if (members == null) {
                members = new LinkedHashSet<>();
                GROUPS.put(groupID, members);
            }
            if (members.add(me)) {
                List<V2TIMGroupMemberInfo> entered = Collections.singletonList(memberInfo(me));
                for (String member : members) {
                    V2TIMClient client = SIGNED_IN.get(member);
                    V2TIMGroupListener listener = client == null ? null : client.groupListener;
                    if (!member.equals(me) && listener != null) {
                        post(client, () -> listener.onMemberEnter(groupID, entered));
                    }
                }
            }
        }
        succeed(callback);
    }

    static void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (LOCK) {
            String me = current.userID;
            if (me == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            LinkedHashSet<String> members = GROUPS.get(groupID);
            if (members == null || !members.contains(me)) {
                fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of the group");
                return;
            }
            leaveGroup(groupID, me);
        }
        succeed(callback);
    }

    private static void leaveGroup(String groupID, String userID) {
        LinkedHashSet<String> members = GROUPS.get(groupID);
        members.remove(userID);
        V2TIMGroupMemberInfo left = memberInfo(userID);
        for (String member : members) {
            V2TIMClient client = SIGNED_IN.get(member);
            V2TIMGroupListener listener = client == null ? null : client.groupListener;
            if (listener != null) {
                post(client, () -> listener.onMemberLeave(groupID, left));
            }
        }
    }

    static V2TIMMessage newMessage(int elemType) {
        return new V2TIMMessage(elemType);
    }

    /**
     * Sends to {@code receiver} (one-to-one) or to every other member of {@code groupID}. With
     * {@code onlineUserOnly} a receiver who is not signed in gets nothing.
     */
    static String send(V2TIMMessage msg, String receiver, String groupID, boolean onlineUserOnly,
                       V2TIMValueCallback<V2TIMMessage> callback) {
        synchronized (LOCK) {
            String me = current.userID;
            if (me == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            boolean group = !TextUtils.isEmpty(groupID);
            List<String> to = new ArrayList<>();
            if (group) {
                LinkedHashSet<String> members = GROUPS.get(groupID);
                if (members == null || !members.contains(me)) {
                    fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of the group");
                    return null;
                }
                to.addAll(members);
            } else if (TextUtils.isEmpty(receiver)) {
                fail(callback, ERR_INVALID_PARAMETERS, "no receiver");
                return null;
            } else {
                to.add(receiver);
            }
            to.remove(me);
            UserStore mine = store(me);
            msg.msgID = me + "-" + (++msgSeq);
            msg.sender = me;
            msg.nickName = mine.nickName;
            msg.faceUrl = mine.faceUrl;
            msg.groupID = group ? groupID : null;
            msg.userID = group ? null : receiver;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.self = true;
            record(me, group ? groupID : receiver, msg, false);
            for (String user : to) {
                V2TIMClient client = SIGNED_IN.get(user);
                if (onlineUserOnly && client == null) {
                    continue;
                }
                V2TIMMessage copy = msg.copyFor(user);
                if (client != null) {
                    client.deliver(copy);
                }
                record(user, group ? groupID : me, copy, true);
            }
        }
        succeed(callback, msg);
        return msg.msgID;
    }

    /** Adds a message to a conversation of {@code owner} and tells the owner's client, if signed in. */
    private static void record(String owner, String id, V2TIMMessage msg, boolean unread) {
        int type = msg.groupID != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
        V2TIMConversation probe = new V2TIMConversation(type, id);
        UserStore store = store(owner);
        V2TIMConversation conversation = store.conversations.remove(probe.conversationID);
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = probe;
        }
        store.conversations.put(conversation.conversationID, conversation);
        conversation.history.add(msg);
        if (type == V2TIMConversation.V2TIM_C2C) {
            UserStore peer = store(id);
            conversation.showName = TextUtils.isEmpty(peer.nickName) ? id : peer.nickName;
            conversation.faceUrl = peer.faceUrl;
        } else {
            conversation.showName = id;
        }
        if (unread) {
            conversation.unreadCount++;
        }
        conversationEvent(owner, conversation, isNew);
    }

    private static void conversationEvent(String owner, V2TIMConversation conversation, boolean isNew) {
        V2TIMClient client = SIGNED_IN.get(owner);
        V2TIMConversationListener listener = client == null ? null : client.conversationListener;
        if (listener != null) {
            List<V2TIMConversation> changed = Collections.singletonList(conversation);
            post(client, () -> {
                if (isNew) {
                    listener.onNewConversation(changed);
                } else {
                    listener.onConversationChanged(changed);
                }
            });
        }
    }

    private void deliver(V2TIMMessage msg) {
        post(this, () -> {
            for (V2TIMAdvancedMsgListener listener : advancedMsgListeners) {
                listener.onRecvNewMessage(msg);
            }
            if (simpleMsgListeners.isEmpty()) {
                return;
            }
            V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
            sender.userID = msg.sender;
            sender.nickName = msg.nickName;
            sender.faceUrl = msg.faceUrl;
            for (V2TIMSimpleMsgListener listener : simpleMsgListeners) {
                if (msg.groupID == null && msg.textElem != null) {
                    listener.onRecvC2CTextMessage(msg.msgID, sender, msg.textElem.getText());
                } else if (msg.groupID == null && msg.customElem != null) {
                    listener.onRecvC2CCustomMessage(msg.msgID, sender, msg.customElem.getData());
                } else if (msg.textElem != null) {
                    listener.onRecvGroupTextMessage(msg.msgID, msg.groupID, sender, msg.textElem.getText());
                } else if (msg.customElem != null) {
                    listener.onRecvGroupCustomMessage(msg.msgID, msg.groupID, sender, msg.customElem.getData());
                }
            }
        });
    }

    private static V2TIMConversation conversation(String owner, int type, String id) {
        return store(owner).conversations.get(new V2TIMConversation(type, id).conversationID);
    }

    /** Newest first, starting below {@code lastMsg} (or at the newest message when it is null). */
    static void history(int type, String id, int count, V2TIMMessage lastMsg,
                        V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (LOCK) {
            if (current.userID == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMConversation conversation = conversation(current.userID, type, id);
            if (conversation != null) {
                List<V2TIMMessage> history = conversation.history;
                int end = history.size();
                for (int i = 0; lastMsg != null && i < history.size(); i++) {
                    if (history.get(i).msgID.equals(lastMsg.msgID)) {
                        end = i;
                    }
                }
                for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                    page.add(history.get(i));
                }
            }
        }
        succeed(callback, page);
    }

    static void markRead(int type, String id, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (current.userID == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMConversation conversation = conversation(current.userID, type, id);
            if (conversation != null && conversation.unreadCount > 0) {
                conversation.unreadCount = 0;
                conversationEvent(current.userID, conversation, false);
            }
        }
        succeed(callback);
    }

    /** Removes the message from the signed-in user's own history only. */
    static void delete(V2TIMMessage msg, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (current.userID == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMConversation conversation = msg.groupID != null
                    ? conversation(current.userID, V2TIMConversation.V2TIM_GROUP, msg.groupID)
                    : conversation(current.userID, V2TIMConversation.V2TIM_C2C, msg.userID);
            if (conversation != null) {
                for (int i = conversation.history.size() - 1; i >= 0; i--) {
                    if (conversation.history.get(i).msgID.equals(msg.msgID)) {
                        conversation.history.remove(i);
                    }
                }
                conversationEvent(current.userID, conversation, false);
            }
        }
        succeed(callback);
    }

    /** Most recently active first; nextSeq is the index to start at. */
    static void conversations(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all;
        synchronized (LOCK) {
            if (current.userID == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            all = new ArrayList<>(store(current.userID).conversations.values());
        }
        Collections.reverse(all);
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        succeed(callback, new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to == all.size()));
    }
}
