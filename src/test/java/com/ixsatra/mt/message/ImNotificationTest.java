/*
 * Checks how the app announces IM messages that arrive while none of its screens is in front, and
 * how those announcements lead back into the app. Each test starts a new backend and signs the app
 * in as user 10001 with startSignedIn. It then opens the main screen through the launcher path,
 * and toBackground stops every screen that path started. Incoming traffic comes from sendTextAs,
 * which logs the IM in as the sender, sends, and logs the app user back in. Results are read from
 * Robolectric's shadow NotificationManager and from the queue of started activities.
 */
package com.ixsatra.mt.message;

import static com.ixsatra.mt.message.MessageTestSupport.idle;
import static com.ixsatra.mt.message.MessageTestSupport.openMainScreen;
import static com.ixsatra.mt.message.MessageTestSupport.sendTextAs;
import static com.ixsatra.mt.message.MessageTestSupport.startSignedIn;
import static com.ixsatra.mt.message.MessageTestSupport.startedActivity;
import static com.ixsatra.mt.message.MessageTestSupport.text;
import static com.ixsatra.mt.message.MessageTestSupport.toBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.message.ui.ImChatActivity;
import com.ixsatra.mt.message.ui.NoticeListFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendStandIn;

/** IM messages that come while the user is away: a notification, or the IM's offline push; either tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ImNotificationTest {

    private BackendStandIn backend;
    private Application app;
    /**
     * Read through its Robolectric shadow, so getAllNotifications lists what the app posted during
     * this test.
     */
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        // A new backend for each test; tearDown stops it, so recorded requests never carry over
        // between tests.
        backend = new BackendStandIn(0).start();
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must run before any screen opens: it saves the user, reruns the application's onCreate
        // against this backend and waits until the IM reports 10001 as logged in.
        startSignedIn(backend, 10001, "小夏");
    }

    @After
    public void tearDown() {
        // Pauses and stops whatever screens are still registered, then clears that list, so the
        // next test starts with none running.
        toBackground();
        backend.stop();
    }

    @Test
    public void aMessageWhileTheAppIsInTheBackgroundShowsANotificationWhoseTapOpensTheChat() throws Exception {
        openMainScreen();
        toBackground();
        // Empties the started-activity queue; without this, the getNextStartedActivity after the
        // tap would return an intent from the main screen's own start-up instead of the chat.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen itself opened
        }

        sendTextAs("10000012", "阿木", "10001", "在吗");

        // Exactly one notification is posted; its title is the nickname the sender set through
        // setSelfInfo, and its text is a fixed phrase rather than the message body.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("阿木", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一条新消息", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Fires the PendingIntent as a tap would; idle then lets the app handle it and queue the
        // chat.
        shown.get(0).contentIntent.send();
        idle();
        ImChatActivity chat = startedActivity(ImChatActivity.class);
        assertEquals("阿木", text(chat.findViewById(R.id.ll_title), R.id.tv_iubar_title));
        // The chat target is the sender's id, not the app user's.
        assertEquals("10000012", AppGlobals.chatTargetId);
        // A second queued start here would mean the single tap opened the chat twice.
        assertNull("the chat opens once", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theInteractiveNoticesNotificationOpensTheNoticeList() throws Exception {
        openMainScreen();
        toBackground();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen itself opened
        }

        // The same sending path as a chat message, but from account 10000002; the tap must route
        // to the notice list instead of a chat.
        sendTextAs("10000002", "互动通知", "10001", "阿木赞了你的动态");

        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        idle();
        Intent notices = shadowOf(app).getNextStartedActivity();
        // The notice list is a fragment hosted by SubPageActivity and named by its class in the
        // CLASSFRAMENT extra.
        assertEquals(SubPageActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(NoticeListFragment.class, notices.getSerializableExtra(SubPageActivity.CLASSFRAMENT));
    }

    @Test
    public void whileTheAppIsInFrontAMessageShowsNoNotification() throws Exception {
        // No toBackground here, so the main screen stays resumed when the message arrives.
        openMainScreen();

        sendTextAs("10000012", "阿木", "10001", "在吗");

        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void aTapOnAnOfflineImPushStartsTheAppIntoTheChat() throws Exception {
        // what the IM's offline push hands the launcher: its "ext" with the sender
        Bundle extras = new Bundle();
        // The ext value is a JSON string whose entity carries the sender id and nickname;
        // openMainScreen copies these extras onto the launcher intent.
        extras.putString("ext", new JSONObject().put("entity", new JSONObject().put("version", 1).put("action", 1)
                .put("sender", "10002").put("nickname", "阿青")).toString());

        openMainScreen(extras);

        // The chat is the next activity queued once the main screen opens, and its title comes
        // from the nickname in the push.
        ImChatActivity chat = startedActivity(ImChatActivity.class);
        assertEquals("阿青", text(chat.findViewById(R.id.ll_title), R.id.tv_iubar_title));
        assertEquals("10002", AppGlobals.chatTargetId);
    }
}
