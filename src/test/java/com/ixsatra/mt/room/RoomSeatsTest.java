/*
 * Robolectric tests for the room's seats: the host handling applications and locking a seat, a
 * user the host invites stepping down, a seat list pushed by the server, and leaving a seat while
 * another member listens on the voice channel. Server pushes go through serverSays with a message
 * id and a protobuf payload, and the actions show up as micApply and micAction backend requests.
 * Tests that put the user on a seat grant RECORD_AUDIO before entering. mics() indexes seats from
 * 0, the host's seat, while the seat grid starts at seat 1, so grid position n is seat n+1.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.messages.ApplyMic;
import com.ixsatra.mt.messages.GoUpMic;
import com.ixsatra.mt.messages.HangUpMic;
import com.ixsatra.mt.messages.RoomMicInfo;
import com.ixsatra.mt.messages.RoomMicList;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.util.RoomMicHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** The seats' business: the host managing them from the footer, and a user the host puts on a seat. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatsTest extends RoomTestBase {

    @Test
    public void theHostTakesApplicationsAndLocksSeats() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomActivity room = enter("104");
        RecyclerView seats = layout((RecyclerView) room.findViewById(R.id.rv_mic_list));

        // the owner takes the host's seat
        tap(((android.view.ViewGroup) room.findViewById(R.id.fl_anchor_container)).getChildAt(0));
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxVoice/micApply {rid=104, action=1, mic_id=0}"));
        // Message 5 followed by message 6 for the user on mic 0 seats them, and after that
        // RoomMicHelper treats them as compere.
        serverSays(5, GoUpMic.newBuilder().setUid(10001).build());
        serverSays(6, SuccessUpMic.newBuilder().setUid(10001).setMicId(0).setNick("小夏").build());
        assertTrue(RoomMicHelper.isCompere());

        // an application arrives: the footer's seat button tips the host, a tap lists it
        serverSays(3, ApplyMic.newBuilder().setUid(10003).setNickname("阿青").setMicApplyCount(1).build());
        View seatButton = room.findViewById(R.id.iv_private_up_mic);
        assertEquals(View.VISIBLE, seatButton.findViewById(R.id.tv_mic_apply_tip).getVisibility());
        tap(seatButton);
        waitFor(() -> backend.requests().contains("GET bux_v1/room/buxVoice/micApplyList {rid=104}"));
        // The manager dialog holds both the application list and the seat list, so the test waits
        // until both can be found.
        waitFor(() -> dialogWith(R.id.rv_apply_list) != null && dialogWith(R.id.rv_mic_list) != null);
        Dialog manager = dialogWith(R.id.rv_mic_list);
        RecyclerView applies = manager.findViewById(R.id.rv_apply_list);
        waitFor(() -> applies.getAdapter().getItemCount() == 1);
        View row = layout(applies).getChildAt(0);
        assertTrue(texts(row).contains("阿青"));
        // Connecting an applicant sends micAction with action=8 and the applicant's uid.
        row.findViewById(R.id.iv_mic_opt_connect).performClick();
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/room/buxVoice/micAction")
                && r.contains("action=8") && r.contains("touid=10003")));
        manager.dismiss();

        // an empty seat (the third): the host locks it
        layout(seats);
        // Grid position 2 is seat 3, which is why the lock request carries mic_ids[]=3; action=6
        // is the lock.
        tap(seat(seats, 2));
        idle();
        waitFor(() -> dialogWith(R.id.tv_mic_lock) != null);
        Dialog seatManager = dialogWith(R.id.tv_mic_lock);
        seatManager.findViewById(R.id.tv_mic_lock).performClick();
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/room/buxVoice/micAction")
                && r.contains("rid=104") && r.contains("action=6") && r.contains("mic_ids[]=3")));

        // on a seat, the seat's time goes to the server each minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("GET bux_v1/room/buxMicTimeData")));
    }

    @Test
    public void aUserTheHostPutsOnASeatMayStepDownToListen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        enter(ROOM);

        // With setIsInviteMic(1), being seated opens the tips dialog, which offers the way to step
        // down.
        serverSays(5, GoUpMic.newBuilder().setUid(10001).setIsInviteMic(1).build());
        serverSays(6, SuccessUpMic.newBuilder().setUid(10001).setMicId(2).setNick("小夏").build());
        assertTrue(RoomMicHelper.isMicOccupied());
        waitFor(() -> dialogWith(R.id.tv_up_mic) != null);
        Dialog tips = dialogWith(R.id.tv_up_mic);

        tips.findViewById(R.id.tv_mic_down).performClick();
        // Stepping down sends action=2 for the user's own uid and closes the tips.
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/room/buxVoice/micAction")
                && r.contains("action=2") && r.contains("touid=10001")));
        assertTrue(!tips.isShowing());
    }

    @Test
    public void aSeatListFromTheServerShowsTheNewUserOnTheSeatAndKeepsTheRestEmpty() throws Exception {
        RoomActivity room = enter(ROOM);
        RecyclerView seats = layout((RecyclerView) room.findViewById(R.id.rv_mic_list));

        // the server's seat list: 阿青 on seat 1, the other seats empty (uid 0 on the wire)
        RoomMicList.Builder list = RoomMicList.newBuilder()
                .addMicList(RoomMicInfo.newBuilder().setUid(10002).setNickname("阿木"))
                .addMicList(RoomMicInfo.newBuilder().setUid(10003).setNickname("阿青"));
        for (int i = 2; i < 9; i++) {
            list.addMicList(RoomMicInfo.newBuilder());
        }
        serverSays(61, list.build());
        layout(seats);

        // the grid starts at seat 1
        assertEquals(10003, mics().get(1).getUid());
        assertTrue(texts(seat(seats, 0)).contains("阿青"));
        assertEquals(View.VISIBLE, seat(seats, 0).findViewById(R.id.tv_money_num).getVisibility());
        // Empty seats are kept as uid -1, not the 0 sent on the wire.
        assertEquals(-1, mics().get(2).getUid());
        // The money count only shows on an occupied seat.
        assertEquals(View.GONE, seat(seats, 1).findViewById(R.id.tv_money_num).getVisibility());
    }

    @Test
    public void leavingTheSeatLeavesTheVoiceChannelsSpeakers() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<Integer> speaking = new ArrayList<>();
        // A second engine joins the room's channel as uid 10002 and keeps a list of the uids that
        // join or go offline, which is how the test sees who speaks.
        RtcEngine other = RtcEngine.create(app, "", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                speaking.add(uid);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                speaking.remove((Integer) uid);
            }
        });
        other.joinChannel("", ROOM, "", 10002);
        RoomActivity room = enter(ROOM);
        serverSays(5, GoUpMic.newBuilder().setUid(10001).build());
        serverSays(6, SuccessUpMic.newBuilder().setUid(10001).setMicId(1).setNick("小夏").build());
        // Going on seat 1 makes the user join the channel as a speaker, which the other engine
        // sees as a join.
        waitFor(() -> speaking.contains(10001));

        // the footer's seat sheet: leave the seat, and the server hangs it up
        tap(room.findViewById(R.id.iv_private_up_mic));
        waitFor(() -> dialogWith(R.id.tv_leave_mic) != null);
        dialogWith(R.id.tv_leave_mic).findViewById(R.id.tv_leave_mic).performClick();
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/room/buxVoice/micAction")
                && r.contains("action=2") && r.contains("touid=10001")));
        // The seat is only emptied when the server's hang-up message (11) arrives, not when the
        // micAction request is sent.
        serverSays(11, HangUpMic.newBuilder().setUid(10001).setMicId(1).build());
        assertEquals(-1, mics().get(1).getUid());
        // Once the seat is hung up, the user leaves the channel's speakers, which the other engine
        // sees as going offline.
        waitFor(() -> !speaking.contains(10001));
        other.leaveChannel();
    }
}
