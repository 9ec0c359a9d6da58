// Stand-in for the Tencent IM SDK (V2TIM) conversation manager of the current in-process client (see V2TIMClient).
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    public void setConversationListener(V2TIMConversationListener listener) {
        V2TIMClient.current().conversationListener = listener;
    }

    /** Most recently active first, {@code count} from index {@code nextSeq}. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMClient.conversations(nextSeq, count, callback);
    }
}
