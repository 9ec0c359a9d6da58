/*
 * Tests the panels under a private chat's input, with user 10001 chatting to 10002. Setup opens
 * the main screen so the emoji sets load into AppGlobals, waits for them, and then opens the chat
 * through the router. Each test opens one panel by its label and lays out that panel's pager or
 * list by hand so its items exist. It then clicks one item and checks both the stored conversation
 * payload and, where it applies, what the chat shows.
 */
package com.ixsatra.mt.message;

import static com.ixsatra.mt.message.MessageTestSupport.contents;
import static com.ixsatra.mt.message.MessageTestSupport.conversationOf;
import static com.ixsatra.mt.message.MessageTestSupport.idle;
import static com.ixsatra.mt.message.MessageTestSupport.input;
import static com.ixsatra.mt.message.MessageTestSupport.lastMessage;
import static com.ixsatra.mt.message.MessageTestSupport.layOut;
import static com.ixsatra.mt.message.MessageTestSupport.openMainScreen;
import static com.ixsatra.mt.message.MessageTestSupport.startSignedIn;
import static com.ixsatra.mt.message.MessageTestSupport.startedActivity;
import static com.ixsatra.mt.message.MessageTestSupport.waitFor;
import static com.ixsatra.mt.message.MessageTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.message.ui.ImChatActivity;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendStandIn;

/** The chat input's panels: emoji and stickers, and the common words. */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelsTest {

    private BackendStandIn backend;
    private ChatLayout chat;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn(0).start();
        startSignedIn(backend, 10001, "小夏");
        // the main screen loads the emoji sets the panel shows
        openMainScreen();
        // A non-null emojiJson is how the test knows the sets have loaded.
        waitFor(() -> AppGlobals.emojiJson != null);
        CcRouter.startPrivateChat(10002, "阿木");
        chat = startedActivity(ImChatActivity.class).findViewById(R.id.im_chat_layout);
        idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anEmojiGoesIntoTheTextAndAStickerIsSentAtOnce() throws Exception {
        withText(chat.getInputLayout(), "表情").performClick();
        idle();
        ViewPager pages = chat.findViewById(R.id.vp);
        // Two pages: emojis at index 0 and stickers at index 1.
        assertEquals(2, pages.getAdapter().getCount());
        layOut(pages);
        // Each page keeps its grid under rc_face. The grid has children only after it has been
        // laid out.
        RecyclerView emojis = pages.getChildAt(0).findViewById(R.id.rc_face);
        layOut(emojis);
        emojis.getChildAt(0).performClick();
        // A plain emoji only adds its filter text to the input, and nothing is sent.
        assertEquals(FaceManager.getEmojiList().get(0).getFilter(), input(chat).getText().toString());

        // After switching, the pager and the sticker grid are laid out again, because page 1 was
        // not bound before.
        pages.setCurrentItem(1);
        idle();
        layOut(pages);
        RecyclerView stickers = pages.getChildAt(1).findViewById(R.id.rc_face);
        layOut(stickers);
        stickers.getChildAt(0).performClick();
        idle();

        // A sticker is sent at once as type 100100, the same type the emoji card is drawn for in
        // the chat card test.
        JSONObject sent = new JSONObject(contents(conversationOf("10002", "10001")).get(0));
        assertEquals(100100, sent.getInt("type"));
        layOut(chat.getMessageLayout());
        assertTrue(chat.getMessageLayout().findViewById(R.id.iv_emoj) != null);
    }

    @Test
    public void aCommonWordIsSentAsItIs() throws Exception {
        withText(chat.getInputLayout(), "常用语").performClick();
        idle();
        RecyclerView words = chat.findViewById(R.id.recyclerView);
        layOut(words);
        View word = withText(words, "在干嘛呢？");
        ((View) word.getParent()).performClick();
        idle();

        // The common word is stored as plain text exactly as listed, not wrapped in JSON.
        assertEquals("在干嘛呢？", contents(conversationOf("10002", "10001")).get(0));
        assertEquals("在干嘛呢？", lastMessage(chat));
    }

    @Test
    public void aVoiceMessageIsRecordedAndSent() throws Exception {
        // Recording needs the RECORD_AUDIO permission granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        withText(chat.getInputLayout(), "语音").performClick();
        idle();
        View record = chat.findViewById(R.id.recordIv);
        record.performClick();
        // Three seconds of looper time between the two taps set the length of the recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.performClick();
        idle();
        chat.findViewById(R.id.sendRecord).performClick();
        idle();

        assertEquals("[语音]", lastMessage(chat));
        // The stored content is the text sound, while the chat list shows [语音].
        assertEquals("sound", contents(conversationOf("10002", "10001")).get(0));
    }
}
