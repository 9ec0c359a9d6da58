/*
 * Checks how the app handles custom IM messages from system accounts. Each known type shows its
 * own dialog over the main screen, and a notice-type message raises the badge on the messages tab.
 * Messages are built with sendBizAs, which puts a protobuf's bytes as base64 into a JSON body next
 * to the numeric type. The shown helper finds dialogs in Robolectric's ShadowDialog list by
 * picking the newest showing dialog that holds a given view id. setUp signs in and opens the main
 * screen before each test, so every message arrives while that screen is in front.
 */
package com.ixsatra.mt.message;

import static com.ixsatra.mt.message.MessageTestSupport.idle;
import static com.ixsatra.mt.message.MessageTestSupport.openMainScreen;
import static com.ixsatra.mt.message.MessageTestSupport.sendBizAs;
import static com.ixsatra.mt.message.MessageTestSupport.startSignedIn;
import static com.ixsatra.mt.message.MessageTestSupport.startedActivity;
import static com.ixsatra.mt.message.MessageTestSupport.text;
import static com.ixsatra.mt.message.MessageTestSupport.waitFor;
import static com.ixsatra.mt.message.MessageTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.messages.FinshiTaskReward;
import com.ixsatra.mt.messages.LikeUserPush;
import com.ixsatra.mt.messages.UserAirTicket;
import com.ixsatra.mt.messages.UserMessageTop;
import com.ixsatra.mt.messages.UserMessageTopProp;
import com.ixsatra.mt.ui.main.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

/** What the system accounts send over the IM: pop-ups over the current screen and the notice centre's count. */
@RunWith(RobolectricTestRunner.class)
public class ImSystemMessagesTest {

    private BackendStandIn backend;
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn(0).start();
        startSignedIn(backend, 10001, "小夏");
        // Kept for the notice test, which clicks the messages tab and reads the badge on this
        // screen.
        main = openMainScreen();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eachSystemMessageRaisesItsPopUpAndOthersRaiseNone() throws Exception {
        // Seconds, as the division by 1000 gives; the expired reward below subtracts 200000 of
        // them from this value.
        long now = System.currentTimeMillis() / 1000;
        // Type 200004 from 10000003 shows the top-message dialog; each prop is listed as its name,
        // an asterisk and its count, so count 2 reads as name*2.
        sendBizAs("10000003", "系统", "10001", 200004, UserMessageTop.newBuilder().setTitle("恭喜获得奖励")
                .setContent("活动奖励已发放").addProp(UserMessageTopProp.newBuilder().setType(3).setName("玫瑰").setCount(2)).build().toByteArray());
        View top = shown(R.id.tv_top_message_title);
        assertEquals("恭喜获得奖励", text(top, R.id.tv_top_message_title));
        assertEquals("活动奖励已发放", text(top, R.id.tv_top_message_content));
        assertNotNull(withText(top, "玫瑰*2"));

        // The reward dialog shows the value with a leading plus, so setValue(20) reads +20.
        sendBizAs("10000001", "小助手", "10001", 40001, FinshiTaskReward.newBuilder().setTitle("完成每日签到").setValue(20).setTime(now).build().toByteArray());
        assertEquals("+20", text(shown(R.id.tv_gold_count), R.id.tv_gold_count));

        // The like dialog shows the liker's name taken from the nickname2 field.
        sendBizAs("10000001", "小助手", "10001", 60002, LikeUserPush.newBuilder().setLikeUid2(10002).setRid4(102).setNickname2("阿木").setServerTimestamp2(now).build().toByteArray());
        assertEquals("阿木", text(shown(R.id.tv_count_time), R.id.tv_name));

        // a ticket waits while a pop-up of higher rank shows (the screen's own ones, the update prompt after
        // the youth one): they are closed first
        while (ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing)) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
            idle();
        }
        sendBizAs("10000003", "系统", "10001", 200006, UserAirTicket.newBuilder().setType3(1).setTitle2("送你一张机票").setContent2("去热门房间看看").setButton2("出发").build().toByteArray());
        assertEquals("送你一张机票", text(shown(R.id.layout1_title), R.id.layout1_title));
        // A baseline of all dialogs shown so far; the two messages below must not add to it.
        int popUps = ShadowDialog.getShownDialogs().size();

        // an expired reward, and the same pop-up sent by an ordinary user, raise nothing
        sendBizAs("10000001", "小助手", "10001", 40001, FinshiTaskReward.newBuilder().setTitle("过期").setValue(20).setTime(now - 200000).build().toByteArray());
        // Only the sender differs from the first message, so the sender id alone must stop the
        // dialog.
        sendBizAs("10002", "阿木", "10001", 200004, UserMessageTop.newBuilder().setTitle("假的").build().toByteArray());
        assertEquals(popUps, ShadowDialog.getShownDialogs().size());
    }

    /** The window of the last pop-up shown that holds a view of that id. */
    private static View shown(int id) {
        // Walks back from the newest dialog, so when several showing dialogs hold the id, the
        // latest one is used.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                // Returns the decor view so that text lookups search the whole dialog window.
                return dialog.getWindow().getDecorView();
            }
        }
        // Fails the test instead of returning null, so callers need no null check.
        throw new AssertionError("no pop-up shows " + id);
    }

    @Test
    public void aNoticeCountsOnTheMessagesTabAndTheNoticeCentreListsTheNotices() throws Exception {
        // The badge is read on the messages tab, so the tab is opened before the notice arrives.
        main.findViewById(R.id.ll_tab_msg).performClick();
        idle();
        // Type 200000 with an empty payload counts as one notice, so the badge reads 1.
        sendBizAs("10000003", "系统", "10001", 200000, new byte[0]);

        View entry = main.findViewById(R.id.ll_notice);
        assertEquals("1", text(entry, R.id.tv_notice_count));
        entry.performClick();

        SubPageActivity notices = startedActivity(SubPageActivity.class);
        // Opening the notice centre fetches page 1 of notices from the backend; the list fills
        // only after that answer reaches the main thread.
        waitFor(() -> backend.requests().contains("GET bux_v1/user/buxGetNotice {page=1}"));
        waitFor(() -> withText(notices.findViewById(R.id.rv_notice), "欢迎来到这里，祝你聊得开心") != null);
        // Showing the list clears the unread count, which hides the badge on the main screen.
        assertEquals(View.GONE, main.findViewById(R.id.tv_notice_count).getVisibility());
    }
}
