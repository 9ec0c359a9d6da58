/*
 * Exercises a voice room through RoomTestBase. It covers entering room 101 and the route into it,
 * taking and moving seats with the voice channel, and public chat and quick replies. It also
 * covers minimising to a float window, leaving, seat changes sent by the room server, and level-up
 * messages. Room-server events come in through serverSays with a type number and a protobuf
 * message, and other users act through listenAs and say. The backend's request log shows what the
 * app sent. State is read from RoomState and RoomMicHelper, from the seat RecyclerView after
 * layout, and from the chat list's lines.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.messages.ChangeMicPosition;
import com.ixsatra.mt.messages.EnterRoom;
import com.ixsatra.mt.messages.GoUpMic;
import com.ixsatra.mt.messages.HangUpMic;
import com.ixsatra.mt.messages.LockRoomMic;
import com.ixsatra.mt.messages.LockRoomMicMap;
import com.ixsatra.mt.messages.MuteRoomMic;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.messages.UserUpgrade;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.source.service.LiveNotificationService;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.callback.RoomLiveManager;
import com.ixsatra.mt.room.util.RoomMicHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import androidx.viewpager.widget.ViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** Entering a voice room, taking a seat, its public chat, minimising and leaving it; the seats' rules. */
@RunWith(RobolectricTestRunner.class)
public class RoomFlowTest extends RoomTestBase {

    @Test
    public void aRoomCardEntersTheRoomWithItsSeats() throws Exception {
        RoomActivity room = enter(ROOM);

        // startsWith, because more parameters follow rid=101 in the entry request.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("GET bux_v1/room/buxEnterRoom {rid=101")));
        assertTrue(backend.requests().contains("GET bux_v1/room/buxVoice/micList {rid=101}"));
        assertEquals(101, RoomState.getInstance().getCurrentRoom().getRid());
        RecyclerView seats = room.findViewById(R.id.rv_mic_list);
        layout(seats);
        // Eight seats are listed; the host's name shows separately in fl_anchor_container.
        assertEquals(8, seats.getAdapter().getItemCount());
        assertTrue(texts(room.findViewById(R.id.fl_anchor_container)).contains("阿木"));
        // the user listens: in the room's IM group, not on a seat
        assertTrue(RoomMicHelper.isMicAvailable());
        assertEquals("房间已上锁", enterRejected());
    }

    @Test
    public void theRoomRouteOpensTheRoomItsJsonNames() throws Exception {
        // The route takes the room as a JSON string and must put a RoomInfoEntity with that rid
        // under KEY_ROOM_DATA.
        CcRouter.startRoomActivity("{\"rid\": 101, \"room_type\": 2}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, ((RoomInfoEntity) next.getSerializableExtra(RoomActivity.KEY_ROOM_DATA)).getRid());
    }

    @Test
    public void takingASeatPutsTheUserOnItAndOnTheVoice() throws Exception {
        // User 10003 listens from the start, so the emoji line sent later can be checked from that
        // side.
        List<String> heardBy10003 = listenAs("10003");
        // Microphone permission is granted before the seat is taken, since going on the voice
        // records audio.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<Long> heard = new ArrayList<>();
        // A second engine joins the room's channel as 10002 and records who joins, which is how
        // the user's arrival on the voice is seen.
        RtcEngine host = RtcEngine.create(app, "", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                heard.add((long) uid);
            }
        });
        // Profile 1 and role 1 are Agora's live-broadcasting profile and broadcaster role.
        host.setChannelProfile(1);
        host.setClientRole(1);
        host.joinChannel("", ROOM, "", 10002);
        RoomActivity room = enter(ROOM);
        RecyclerView seats = room.findViewById(R.id.rv_mic_list);
        layout(seats);

        // Seat view 0 is mic_id 1: the request numbers seats from 1, while the view counts from 0
        // and the mic list uses the mic id as its index.
        tap(seat(seats, 0));
        idle();
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxVoice/micApply {rid=101, action=1, mic_id=1}"));
        // The apply request went out, but the user is not seated yet.
        assertTrue(RoomMicHelper.isMicApplying());

        // Type 5 (GoUpMic) lets the user up; the app then joins the voice, which the host engine
        // sees, and reports it with upUserMic.
        serverSays(5, GoUpMic.newBuilder().setUid(10001).build());
        waitFor(() -> heard.contains(10001L));
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxVoice/upUserMic {rid=101, action=1}"));

        // Type 6 (SuccessUpMic) seats the user on mic 1, shown in seat view 0 and at mic list
        // index 1.
        serverSays(6, SuccessUpMic.newBuilder().setUid(10001).setMicId(1).setNick("小夏").build());
        layout(seats);
        assertTrue(texts(seat(seats, 0)).contains("小夏"));
        assertTrue(RoomMicHelper.isMicOccupied());
        assertEquals(10001, RoomState.getInstance().getMicList().get(1).getUid());

        // on the seat, the footer's emoji button offers the mic emojis; one picked goes to the room
        tap(room.findViewById(R.id.iv_emoj));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vp_mic_emoj) != null);
        ViewPager pages = ShadowDialog.getLatestDialog().findViewById(R.id.vp_mic_emoj);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        // layout hands back the view it laid out, so the ViewPager's first child is the first
        // emoji page and its first child the first emoji.
        RecyclerView firstPage = (RecyclerView) layout(pages).getChildAt(0);
        layout(firstPage).getChildAt(0).performClick();
        idle();
        waitFor(() -> heardBy10003.contains("小夏: [emoji 1]"));
        // Seat item 1 is the user's mic, which now holds the sent emoji with id 1.
        assertEquals("1", ((MicInfoEntity) ((BaseQuickAdapter<?, ?>) seats.getAdapter()).getItem(1)).emoj.getEmojId());

        // on a seat, a tap on an empty one asks to move there
        layout(seats);
        // Seat view 3 is mic 4; while seated, the tap becomes a micChange request instead of a
        // micApply.
        tap(seat(seats, 3));
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxVoice/micChange {rid=101, to=4}"));
    }

    @Test
    public void aLineSaidGoesToTheRoomAndOthersLinesArrive() throws Exception {
        List<String> heardBy10003 = listenAs("10003");
        RoomActivity room = enter(ROOM);

        // lin_speak opens the input dialog; the line is typed and sent from there.
        room.findViewById(R.id.lin_speak).performClick();
        idle();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_chat_msg)).setText("大家好");
        input.findViewById(R.id.tv_send_msg).performClick();
        idle();

        RecyclerView chat = room.findViewById(R.id.rcv_chat_list);
        // The sent line shows in the user's own chat list at once, and reaches listener 10003 some
        // time later.
        assertTrue(chatLines(chat).contains("小夏: 大家好"));
        waitFor(() -> heardBy10003.contains("小夏: 大家好"));

        // Type 1 (EnterRoom) adds an entry line to the chat.
        serverSays(1, EnterRoom.newBuilder().setUid(10003).setNick("阿青").setVNum(4).build());
        assertTrue(chatLines(chat).contains("阿青 进入了房间"));
        // A line from another user arrives through the room channel and is shown as "nickname:
        // content".
        say("10003", SpeakMsg.newBuilder().setSender(SocketUser.newBuilder().setUid(10003).setNick("阿青"))
                .setContent("欢迎").build());
        assertTrue(chatLines(chat).contains("阿青: 欢迎"));
    }

    @Test
    public void aQuickReplyGoesToTheRoomAndAnotherWithinThreeSecondsIsHeldBack() throws Exception {
        // The quick-reply list comes from this backend answer; its single entry is what both taps
        // send.
        backend.put("bux_v1/room/buxSwift/message", "{\"code\": 200, \"message\": \"ok\", \"data\": {\"swift_message\": [{\"message\": \"欢迎欢迎\"}]}}");
        RoomActivity room = enter(ROOM);
        RecyclerView chat = room.findViewById(R.id.rcv_chat_list);

        tap(room.findViewById(R.id.lin_speak));
        idle();
        RecyclerView replies = layout((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_chat_bottom));
        replies.getChildAt(0).performClick();
        idle();
        assertTrue(chatLines(chat).contains("小夏: 欢迎欢迎"));

        // a second later the page remembers when the last one went (the dialog throttles on it)
        tap(room.findViewById(R.id.lin_speak));
        idle();
        replies = layout((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_chat_bottom));
        replies.getChildAt(0).performClick();
        idle();
        // The second send within three seconds is refused with a toast and adds no line, so the
        // line appears exactly once.
        assertEquals("您的操作过快，请稍后再试", latestToast());
        assertEquals(1, chatLines(chat).stream().filter("小夏: 欢迎欢迎"::equals).count());
    }

    @Test
    public void minimisingKeepsTheRoomAndLeavingEndsIt() throws Exception {
        // Overlay permission is granted first, since minimising shows a float window over other
        // pages.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        RoomActivity room = enter(ROOM);
        // the room's sound goes on while minimised: its service keeps itself in the foreground
        Intent[] live = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found; the wait ends once
        // LiveNotificationService has been started.
        waitFor(() -> (live[0] = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> LiveNotificationService.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null)) != null);
        // Running that service with its intent shows that it posted a foreground notification.
        assertNotNull(shadowOf(Robolectric.buildService(LiveNotificationService.class, live[0]).create().startCommand(0, 1).get())
                .getLastForegroundNotification());

        // Back in the room minimises rather than leaves: the page finishes, but RoomLiveManager
        // keeps room 101.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(room.isFinishing());
        // Another activity is opened so the float window has a page to appear over; the last
        // assert checks that this page survives leaving.
        FragmentActivity elsewhere = open(FragmentActivity.class, null);
        idle();
        View floatView = floatWindow();
        assertNotNull(floatView);
        assertEquals(101, RoomLiveManager.getInstance().getMRoomInfo().getRid());

        // a tap on the float window brings the same room back
        touch(floatView, 10, 10);
        // The float window's tap starts RoomActivity again, which the test then opens with that
        // intent.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), back.getComponent().getClassName());
        room = open(RoomActivity.class, back);
        idle();
        // With the room page back in front, the float window is gone.
        assertNull(floatWindow());
        layout(room.findViewById(R.id.rv_mic_list));
        assertTrue(texts(room.findViewById(R.id.fl_anchor_container)).contains("阿木"));

        // minimised again, the float window dragged to the bottom leaves the room
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        open(FragmentActivity.class, null);
        idle();
        floatView = floatWindow();
        // The full display height in pixels is used as the drop point at the bottom edge.
        int bottom = app.getResources().getDisplayMetrics().heightPixels;
        touch(floatView, 10, bottom);
        idle();
        // Dropping there clears the room info and removes the float window.
        assertNull(RoomLiveManager.getInstance().getMRoomInfo());
        assertNull(floatWindow());
        // A listener subscribes to the chat channel after leaving; a line from 10003 must not
        // reach it, showing the room's message feed has stopped.
        List<Object> arrived = new ArrayList<>();
        com.ixsatra.mt.arch.mvvm.event.EventBus.getInstance().with(com.ixsatra.mt.room.util.EventChannels.chatChannel, Object.class)
                .observeForever(arrived::add);
        say("10003", SpeakMsg.newBuilder().setSender(SocketUser.newBuilder().setUid(10003).setNick("阿青")).setContent("人呢").build());
        assertTrue(arrived.isEmpty());
        assertFalse(elsewhere.isFinishing());
    }

    /** The seats as the room server's seat messages leave them: up, locked, muted, moved, down. */
    @Test
    public void seatsFollowTheRoomServersSeatMessages() throws Exception {
        RoomActivity room = enter(ROOM);
        RecyclerView seats = room.findViewById(R.id.rv_mic_list);

        serverSays(6, SuccessUpMic.newBuilder().setUid(10003).setMicId(2).setNick("阿青").build());
        // mics() is indexed by mic id, so mic 2 is index 2 and seat view 1.
        assertEquals(10003, mics().get(2).getUid());
        layout(seats);
        assertTrue(texts(seat(seats, 1)).contains("阿青"));
        // someone else's seat leaves this user listening
        assertTrue(RoomMicHelper.isMicAvailable());

        // Type 9 locks mic 3; a tap on its seat view 2 then shows the lock toast and sends
        // nothing, as the unchanged request count proves.
        serverSays(9, LockRoomMic.newBuilder().addLists4(LockRoomMicMap.newBuilder().setMicId(3).setIsLock(1)).build());
        assertEquals(1, mics().get(3).getIs_lock());
        layout(seats);
        int requests = backend.requests().size();
        tap(seat(seats, 2));
        idle();
        assertEquals(app.getString(R.string.tips_mic_is_lock), latestToast());
        assertEquals(requests, backend.requests().size());

        // Type 10 mutes mic 2.
        serverSays(10, MuteRoomMic.newBuilder().setUid(10003).setMicId(2).setIsMute(1).build());
        assertEquals(1, mics().get(2).getIs_mute());

        // Type 12 moves the user from mic 2 to mic 4; the old mic's uid becomes -1, the empty
        // value.
        serverSays(12, ChangeMicPosition.newBuilder().setUid(10003).setFromMicId(2).setToMicId(4).build());
        assertEquals(10003, mics().get(4).getUid());
        assertEquals(-1, mics().get(2).getUid());

        // Type 11 takes the user down, leaving mic 4 empty with uid -1.
        serverSays(11, HangUpMic.newBuilder().setUid(10003).setMicId(4).build());
        assertEquals(-1, mics().get(4).getUid());
    }

    @Test
    public void aUsersUpgradeIsToldInTheRoomAndRaisesTheUsersOwnLevel() throws Exception {
        RoomActivity room = enter(ROOM);
        TextView tip = room.findViewById(R.id.tv_user_up);

        // Type 29 with type 2 carries a credit level; the tip shows that user's new level, 7.
        serverSays(29, UserUpgrade.newBuilder().setUid(10003).setNickname("阿青").setType(2).setCreditLevel(7).build());
        assertEquals("阿青 升到了7级", tip.getText().toString());

        // With type 1 the wealth level is shown; for the signed-in user's own uid 10001 it also
        // updates the stored user's wealth level.
        serverSays(29, UserUpgrade.newBuilder().setUid(10001).setNickname("小夏").setType(1).setWealthLevel(12).build());
        assertEquals("小夏 升到了12级", tip.getText().toString());
        assertEquals(12, AppGlobals.getUser().getWealth_level());
    }
}
