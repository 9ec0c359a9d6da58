/*
 * Covers the messages tab, with each conversation's last message and unread count, and the private
 * chat opened from a row. Peers' messages are sent with sendTextAs, before the screens open and
 * while they are open. Rows are found by laying out the RecyclerView and matching the name field.
 * A sent reply is checked in the chat's adapter and again in the IM history read as the peer.
 * unreadOf asks the IM for its conversation list directly, to confirm that an open chat marks
 * incoming messages as read.
 */
package com.ixsatra.mt.message;

import static com.ixsatra.mt.message.MessageTestSupport.contents;
import static com.ixsatra.mt.message.MessageTestSupport.conversationOf;
import static com.ixsatra.mt.message.MessageTestSupport.idle;
import static com.ixsatra.mt.message.MessageTestSupport.input;
import static com.ixsatra.mt.message.MessageTestSupport.lastMessage;
import static com.ixsatra.mt.message.MessageTestSupport.layOut;
import static com.ixsatra.mt.message.MessageTestSupport.openMainScreen;
import static com.ixsatra.mt.message.MessageTestSupport.sendTextAs;
import static com.ixsatra.mt.message.MessageTestSupport.startSignedIn;
import static com.ixsatra.mt.message.MessageTestSupport.startedActivity;
import static com.ixsatra.mt.message.MessageTestSupport.text;
import static com.ixsatra.mt.message.MessageTestSupport.waitFor;
import static com.ixsatra.mt.message.MessageTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.message.ui.ImChatActivity;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendStandIn;

/** The messages tab of the main screen and the private chat opened from it. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn(0).start();
        // Signing in first means the IM user 10001 exists before any peer sends to it.
        startSignedIn(backend, 10001, "小夏");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theMessagesTabListsTheConversationsWithTheirUnreadCounts() throws Exception {
        // Sent before the main screen opens, so the list must load it from the IM rather than from
        // a live event.
        sendTextAs("10003", "阿青", "10001", "在吗");
        MainTabActivity main = openMessagesTab();

        assertFalse(main.isFinishing());
        View row = row(main, "阿青");
        assertEquals("在吗", text(row, R.id.tv_conversation_msg));
        assertEquals("1", text(row, R.id.tv_conversation_unread));
        // A second message updates the same row while the tab is open: the text becomes the newer
        // one and the count goes from 1 to 2. The row is looked up again because the list may
        // rebind its children.
        sendTextAs("10003", "阿青", "10001", "人呢");
        assertEquals("人呢", text(row(main, "阿青"), R.id.tv_conversation_msg));
        assertEquals("2", text(row(main, "阿青"), R.id.tv_conversation_unread));
    }

    @Test
    public void aChatOpensFromTheListAndMessagesGoBothWays() throws Exception {
        sendTextAs("10002", "阿木", "10001", "在吗");
        MainTabActivity main = openMessagesTab();

        row(main, "阿木").performClick();
        ImChatActivity chat = startedActivity(ImChatActivity.class);
        // The chat fetches the peer's profile by uid; waiting for that request lets the title bind
        // before it is read.
        waitFor(() -> backend.requests().contains("GET bux_v1/user/buxGetUserInMessage {uid=10002}"));
        ChatLayout chatLayout = chat.findViewById(R.id.im_chat_layout);
        assertEquals("阿木", text(chat.findViewById(R.id.ll_title), R.id.tv_iubar_title));
        assertEquals("在吗", lastMessage(chatLayout));

        input(chatLayout).setText("你好");
        // The send button is found by its label inside the input layout.
        withText(chatLayout.getInputLayout(), "发送").performClick();
        idle();

        assertEquals("你好", lastMessage(chatLayout));
        // Read as 10002, the history is newest first, so the reply comes before the original
        // message.
        assertEquals(Arrays.asList("你好", "在吗"), contents(conversationOf("10002", "10001")));
        sendTextAs("10002", "阿木", "10001", "晚上好");
        assertEquals("晚上好", lastMessage(chatLayout));
        // While the chat is open, incoming messages are marked read, so the count stays 0 instead
        // of becoming 1.
        assertEquals("0", String.valueOf(unreadOf("10002")));
    }

    /**
     * Opens the main screen the way the app does, then switches tabs; idle lets the tab's content
     * attach.
     */
    private MainTabActivity openMessagesTab() throws InterruptedException {
        MainTabActivity main = openMainScreen();
        main.findViewById(R.id.ll_tab_msg).performClick();
        idle();
        return main;
    }

    /**
     * Rows are bound only after layout, so the list is measured at 1080 by 1920 first, and only
     * rows that fit in that height are searched.
     */
    private static View row(MainTabActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.rv_conversation);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_conversation_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no conversation with " + name);
    }




    /** The unread count of the app user's conversation with the peer. */
    private static int unreadOf(String peer) {
        // A one-element array lets the anonymous callback write the result; -1 remains if the peer
        // has no conversation or the call fails.
        int[] unread = {-1};
        // Asks for up to 100 conversations starting at 0; a peer beyond the first 100 would leave
        // -1.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<com.tencent.imsdk.v2.V2TIMConversationResult>() {
            @Override
            public void onSuccess(com.tencent.imsdk.v2.V2TIMConversationResult result) {
                for (com.tencent.imsdk.v2.V2TIMConversation conversation : result.getConversationList()) {
                    if (peer.equals(conversation.getUserID())) {
                        unread[0] = conversation.getUnreadCount();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Runs queued work so the callback can deliver before the value is read; if it does not,
        // -1 is returned.
        idle();
        return unread[0];
    }
}
