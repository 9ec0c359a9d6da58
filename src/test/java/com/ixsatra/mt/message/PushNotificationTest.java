/*
 * Drives the app's push path end to end under Robolectric. Each test signs in against the local
 * backend and wraps a notice JSON in a Umeng-style message. It starts UmengNotificationService
 * with that message and reads back the single notification held by the NotificationManager shadow.
 * A tap sends the notification's content intent, and the application shadow's queue of started
 * activities shows where it led. All tests share that queue, so setUp empties it and nextStarted
 * takes one entry at a time. A msgtype 2 notice, or any notice while the app is in the background,
 * goes through MainTabActivity first, which the test then builds to reach the final page.
 */
package com.ixsatra.mt.message;

import static com.ixsatra.mt.message.MessageTestSupport.idle;
import static com.ixsatra.mt.message.MessageTestSupport.openMainScreen;
import static com.ixsatra.mt.message.MessageTestSupport.startSignedIn;
import static com.ixsatra.mt.message.MessageTestSupport.toBackground;
import static com.ixsatra.mt.message.MessageTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.message.third.upush.service.UmengNotificationService;
import com.ixsatra.mt.message.ui.NoticeListFragment;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.user.ui.advertise.AdvertiseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendStandIn;

/** A message pushed to the app shows a notification; its tap opens the page its type names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Started fresh for each test and stopped in tearDown; its request log is what the room-entry
     * check polls.
     */
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn(0).start();
        app = RuntimeEnvironment.getApplication();
        startSignedIn(backend, 10001, "小夏");
        openMainScreen();
        // Drains every activity queued by sign-in and the main screen, so the first entry
        // nextStarted returns later is one a tap caused; the loop's condition does the consuming
        // and the body stays empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen itself opened
        }
    }

    @After
    public void tearDown() {
        toBackground();
        backend.stop();
    }

    @Test
    public void aPushedMessageShowsANotificationWhoseTapOpensItsPage() throws Exception {
        // msgtype 1 with a url: the tap must lead to AdvertiseActivity carrying that same url as
        // its "url" extra.
        Notification shown = push(new JSONObject().put("msgtype", 1).put("title", "周末活动")
                .put("text", "点我参加").put("url", "http://127.0.0.1/act/1"));
        assertEquals("周末活动", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("点我参加", shown.extras.getString(Notification.EXTRA_TEXT));

        // A tap fires the content intent and idles the looper; the page then shows up in the
        // started-activity queue.
        tap(shown);
        Intent page = nextStarted();
        assertEquals(AdvertiseActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act/1", page.getStringExtra("url"));
        // nextStarted already took one entry, so any second entry here would mean the tap started
        // the page twice.
        assertNull("the page opens once", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachNotificationTypeOpensItsOwnTarget() throws Exception {
        // Each type is pushed, tapped and checked in turn: msgtype 3 also routes to
        // AdvertiseActivity, msgtype 4 to SubPageActivity, msgtype 2 to MainTabActivity.
        tap(push(new JSONObject().put("msgtype", 3).put("title", "活动").put("url", "http://127.0.0.1/act/3")));
        assertEquals(AdvertiseActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(push(new JSONObject().put("msgtype", 4).put("title", "系统通知").put("text", "审核通过")));
        Intent notices = nextStarted();
        assertEquals(SubPageActivity.class.getName(), notices.getComponent().getClassName());
        // The fragment class travels as a Serializable extra under CLASSFRAMENT, so the Class
        // object itself is compared.
        assertEquals(NoticeListFragment.class, notices.getSerializableExtra(SubPageActivity.CLASSFRAMENT));

        // a room: the main screen takes the notice and enters the room it names
        tap(push(new JSONObject().put("msgtype", 2).put("title", "开播了").put("rid", "101").put("nickname", "阿木")));
        Intent main = nextStarted();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        // offlineType 3 is what the room notice puts on the main screen's intent; the room id is
        // checked not on this intent but in the backend's request log below.
        assertEquals(3, main.getIntExtra("offlineType", -1));
        // Building MainTabActivity with that intent through setup (create, start, resume) is what
        // lets it act on the notice and start RoomActivity.
        Robolectric.buildActivity(MainTabActivity.class, main).setup();
        Intent room = nextStarted();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        // Room entry counts as proven once the backend has seen a buxEnterRoom request carrying
        // rid=101, the rid put in the notice.
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.contains("buxEnterRoom") && r.contains("rid=101")));
    }

    @Test
    public void inTheBackgroundATapOpensTheMainScreenWithTheNoticeWhichOpensItsPage() throws Exception {
        // With the app in the background, the same msgtype 1 notice leads to MainTabActivity
        // instead of straight to AdvertiseActivity.
        toBackground();
        tap(push(new JSONObject().put("msgtype", 1).put("title", "周末活动").put("url", "http://127.0.0.1/act/2")));

        Intent main = nextStarted();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        // The whole notice rides along as a JSON string under notify_json; parsing it back
        // recovers the url.
        assertEquals("http://127.0.0.1/act/2", new JSONObject(main.getStringExtra("notify_json")).getString("url"));
        Robolectric.buildActivity(MainTabActivity.class, main).setup();
        Intent page = nextStarted();
        assertEquals(AdvertiseActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act/2", page.getStringExtra("url"));
    }

    /** The push cloud hands the message to the app's push service: Umeng's JSON, the notice in body.custom. */
    private Notification push(JSONObject notice) throws Exception {
        // cancelAll first, so the one notification found afterwards is the one this message
        // posted, even when a test pushes several times.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        // The notice goes into body.custom as a string, while its title and text also fill the
        // notification's own body fields; optString keeps a notice with no text, such as the
        // msgtype 2 one, from throwing.
        JSONObject body = new JSONObject().put("title", notice.optString("title")).put("text", notice.optString("text"))
                .put("ticker", notice.optString("title")).put("play_sound", false).put("custom", notice.toString());
        // msg_id is built from System.nanoTime, so each pushed message carries its own id.
        String message = new JSONObject().put("msg_id", "um-" + System.nanoTime()).put("display_type", "notification")
                .put("body", body).toString();
        // The service is created and given one start command (flags 0, start id 1), with the
        // message in the "body" extra as the system would deliver it.
        Robolectric.buildService(UmengNotificationService.class,
                new Intent(app, UmengNotificationService.class).putExtra("body", message)).create().startCommand(0, 1);
        // Posting may happen off the test thread, so this polls until the shadow manager holds a
        // notification; exactly one is then required.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static void tap(Notification notification) throws Exception {
        // send() fires the PendingIntent as the system would on a tap; idle then runs what it
        // queued on the main looper.
        notification.contentIntent.send();
        idle();
    }

    private Intent nextStarted() throws InterruptedException {
        // peek waits without consuming, then get removes that entry, so each call returns the next
        // activity in start order.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
