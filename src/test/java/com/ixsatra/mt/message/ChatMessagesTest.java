/*
 * Tests a private chat screen backed by a backend process, with user 10001 signed in. Messages are
 * injected into the conversation before the chat opens, either as JSON data or as protobuf
 * business payloads, each with a type number. The chat activity is then opened through the router,
 * and its message list is measured and laid out by hand so every card is bound. The tests check
 * three things: each type is drawn by its own view, an assistant link gets the user's token only
 * on the backend's host, and the truth game sends its question and answer as type 4 and type 5
 * JSON.
 */
package com.ixsatra.mt.message;

import static com.ixsatra.mt.message.MessageTestSupport.contents;
import static com.ixsatra.mt.message.MessageTestSupport.conversationOf;
import static com.ixsatra.mt.message.MessageTestSupport.idle;
import static com.ixsatra.mt.message.MessageTestSupport.sendBizAs;
import static com.ixsatra.mt.message.MessageTestSupport.sendDataAs;
import static com.ixsatra.mt.message.MessageTestSupport.startSignedIn;
import static com.ixsatra.mt.message.MessageTestSupport.startedActivity;
import static com.ixsatra.mt.message.MessageTestSupport.waitFor;
import static com.ixsatra.mt.message.MessageTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.message.ui.ImChatActivity;
import com.ixsatra.mt.messages.CustomEmojDraw;
import com.ixsatra.mt.messages.InviteJoinRoom;
import com.ixsatra.mt.messages.UserAccostText;
import com.ixsatra.mt.messages.UserDress;
import com.ixsatra.mt.messages.UserPrivateMode;
import com.ixsatra.mt.messages.UserTextInformation;
import com.ixsatra.mt.messages.UserTrueLove;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendStandIn;

/** What a private chat shows and sends besides text: the custom message cards and the truth game. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {

    /**
     * Started before and stopped after each test. Its url() and request log are read below.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn(0).start();
        // Signs in uid 10001. The token asserted later, token-10001, belongs to this user.
        startSignedIn(backend, 10001, "小夏");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eachKindOfCustomMessageIsDrawnByItsOwnCard() throws Exception {
        String from = "10002";
        // sendDataAs sends JSON under a type number, here 2. sendBizAs below sends protobuf bytes
        // under a business type such as 100100.
        sendDataAs(from, "阿木", "10001", 2, new JSONObject().put("uid", 10002).put("signature", "喜欢唱歌"));
        sendBizAs(from, "阿木", "10001", 100100, CustomEmojDraw.newBuilder().setEmojUrl("http://127.0.0.1/e.png").setWight(60).setHight(60).build().toByteArray());
        sendBizAs(from, "阿木", "10001", 100000, UserTextInformation.newBuilder().setTitle("系统提示").setContent("注意安全").build().toByteArray());
        sendBizAs(from, "阿木", "10001", 100004, UserAccostText.newBuilder().setContent("你好呀").build().toByteArray());
        sendBizAs(from, "阿木", "10001", 100001, UserDress.newBuilder().setAction(1).setTextUnlink("送你头像框").setTextLink("去看看").build().toByteArray());
        sendBizAs(from, "阿木", "10001", 100002, UserTrueLove.newBuilder().setTextUnlink("成为真爱").setTextLink("查看").build().toByteArray());
        sendBizAs(from, "阿木", "10001", 100003, UserPrivateMode.newBuilder().setContent("隐私动态").setUnderText("点开看看").build().toByteArray());
        sendBizAs(from, "阿木", "10001", -501, InviteJoinRoom.newBuilder().setRid(102).setTopicTitle("来听歌").build().toByteArray());
        sendDataAs(from, "阿木", "10001", 7, new JSONObject().put("action_type", 2).put("gid", "3").put("gift_name", "玫瑰").put("count", 2));
        sendDataAs(from, "阿木", "10001", 11, new JSONObject().put("gid", "5").put("gift_name", "跑车").put("count", 1));
        sendDataAs(from, "阿木", "10001", 8, new JSONObject().put("content", "对方开启了隐私模式"));
        sendDataAs(from, "阿木", "10001", 9, new JSONObject().put("sub_type", 9).put("title", "小助手").put("content", "欢迎"));
        sendDataAs(from, "阿木", "10001", 10, new JSONObject().put("content", "消息未能送达"));
        sendDataAs(from, "阿木", "10001", 4, new JSONObject().put("question", "最喜欢的歌？"));
        sendDataAs(from, "阿木", "10001", 5, new JSONObject().put("answer", "晴天"));

        ChatLayout chat = openChat();
        View list = chat.getMessageLayout();
        // An exact height of 30000 pixels gives the RecyclerView room to bind every card at once,
        // so lookups reach all of them.
        layOut(list, 30000);

        assertCard(list, R.id.tv_custom_like_me_signature, "喜欢唱歌");
        assertNotNull(list.findViewById(R.id.iv_emoj));
        assertCard(list, R.id.tv_assistant_remind_top_title, "系统提示");
        assertCard(list, R.id.tv_custom_like_me_chat_content, "你好呀");
        // The card draws the link text with >>> appended, so the shown text differs from the
        // message field.
        assertCard(list, R.id.tv_assistant_remind_jump, "去看看>>>");
        assertCard(list, R.id.tv_assistant_remind_mid_content, "成为真爱");
        // The same jump view id serves both the dress card and the private mode card, and each is
        // found by its own text.
        assertCard(list, R.id.tv_assistant_remind_jump, "点开看看");
        assertCard(list, R.id.tv_topic, "来听歌");
        assertCard(list, R.id.tv_gift_name, "玫瑰");
        assertCard(list, R.id.tv_gift_name, "跑车");
        assertCard(list, R.id.tv_msg, "对方开启了隐私模式");
        assertCard(list, R.id.tv_assistant_remind_content, "欢迎");
        assertCard(list, R.id.tv_msg, "消息未能送达");
        assertCard(list, R.id.tv_truth_question, "最喜欢的歌？");
        assertCard(list, R.id.tv_truth_answer_content, "晴天");
    }

    @Test
    public void anAssistantLinkCarriesTheTokenOnlyToTheAppsOwnHost() throws Exception {
        // Both sends below reuse this object and put new link fields into it before each send.
        JSONObject link = new JSONObject().put("sub_type", 2).put("open_type", 2);
        // from another user than the other tests' chat, whose messages they count
        sendDataAs("10003", "晴天", "10001", 9, link.put("text_link", "外站").put("url_link", "https://elsewhere.example/act"));
        sendDataAs("10003", "晴天", "10001", 9, link.put("text_link", "本站").put("url_link", backend.url() + "act?id=1"));
        View list = openChat(10003, "晴天").getMessageLayout();
        layOut(list, 30000);

        withText(list, "外站>>>").performClick();
        idle();
        // The outside URL reaches the started activity unchanged, with no token added.
        assertEquals("https://elsewhere.example/act", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        withText(list, "本站>>>").performClick();
        idle();
        // The URL on the backend's host already has a query, so the token is appended with &.
        assertEquals(backend.url() + "act?id=1&token=token-10001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theTruthGameSendsAQuestionOnceAtATimeAndAnswersTheOtherSide() throws Exception {
        ChatLayout chat = openChat();
        // Waits until the truth phrases have been asked for with the user's token before the
        // button is used.
        waitFor(() -> backend.requests().contains("GET v1/official/truthPhrase {token=token-10001}"));

        withText(chat.getInputLayout(), "真心话").performClick();
        idle();
        // A second tap right after the first; the count below expects only one message to have
        // been sent.
        withText(chat.getInputLayout(), "真心话").performClick();
        idle();

        // conversationOf(peer, self) reads this chat's stored messages, and contents turns them
        // into payload text.
        List<String> sent = contents(conversationOf("10002", "10001"));
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), new JSONObject(sent.get(0)).getJSONObject("data").getString("question").equals("你最近一次心动是因为什么？"));
        assertEquals(4, new JSONObject(sent.get(0)).getInt("type"));

        sendDataAs("10002", "阿木", "10001", 4, new JSONObject().put("question", "最喜欢的歌？"));
        View list = chat.getMessageLayout();
        layOut(list, 30000);
        // The 回答 button on the incoming question card opens the answer dialog.
        withText(list, "回答").performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_content)).setText("晴天");
        ask.findViewById(R.id.tv_message_confirm).performClick();
        idle();

        // The assertions expect the answer at index 0, ahead of the earlier question.
        sent = contents(conversationOf("10002", "10001"));
        JSONObject answer = new JSONObject(sent.get(0));
        assertEquals(5, answer.getInt("type"));
        assertEquals("晴天", answer.getJSONObject("data").getString("answer"));
    }

    private ChatLayout openChat() throws InterruptedException {
        // The default peer is user 10002; the truth game and card tests count messages in this
        // conversation.
        return openChat(10002, "阿木");
    }

    private ChatLayout openChat(long uid, String nickname) throws InterruptedException {
        CcRouter.startPrivateChat(uid, nickname);
        ImChatActivity activity = startedActivity(ImChatActivity.class);
        // Waits for the peer's profile request, made when the chat opens, before handing back the
        // chat layout.
        waitFor(() -> backend.requests().contains("GET bux_v1/user/buxGetUserInMessage {uid=" + uid + "}"));
        return activity.findViewById(R.id.im_chat_layout);
    }

    private static void layOut(View view, int height) {
        // An exact 1080-wide measure followed by layout, so the list's children exist without a
        // real window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** Some card of the list shows the text in the view of that id. */
    private static void assertCard(View list, int id, String text) {
        // withText finds a view showing the text, and the id check ties that text to the expected
        // card.
        View found = withText(list, text);
        assertNotNull("no card with " + text, found);
        assertEquals(id, found.getId());
    }
}
