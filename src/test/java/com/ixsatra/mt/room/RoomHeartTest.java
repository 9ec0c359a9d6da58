/*
 * Tests heart mode and the room's heart seat, entering either as a plain user or as the host
 * through enterAsHost, which first resets the static RoomMicHelper.roomMode. They drive the more
 * menu, the heart panel and confirmation prompts, while serverSays pushes socket messages: 6 seats
 * a user, 62 carries heart mode state and choices, and 60001 the heart seat's holder. confirm
 * checks each prompt's exact text before tapping it, and server calls are checked as exact request
 * strings recorded by the backend. Seat state is read back through mics(), with index 0 being the
 * host's own seat.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.messages.CardiacCeat;
import com.ixsatra.mt.messages.RoomHeartMod;
import com.ixsatra.mt.messages.RoomHeartModChooseResult;
import com.ixsatra.mt.messages.RoomHeartModHeartResult;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.game.RoomModHelper;
import com.ixsatra.mt.room.util.RoomMicHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Heart (dating) mode, run by the room's owner from the more menu, in a room entered from the hall. */
@RunWith(RobolectricTestRunner.class)
public class RoomHeartTest extends RoomTestBase {

    @Test
    public void theOwnerOpensHeartModeSetsTheChoosingStagePicksASeatAndTheResultShowsOnTheSeats() throws Exception {
        // The host sits on seat 0; message 6 then puts uid 10003 on seat 1 so there is someone to
        // choose.
        RoomActivity room = enterAsHost();
        serverSays(6, SuccessUpMic.newBuilder().setUid(10003).setMicId(1).setNick("阿青").build());
        Dialog mod = fromMoreMenu(room);
        assertEquals("开启心动", ((TextView) mod.findViewById(R.id.tv_heart_mod_switch)).getText().toString());
        tap(mod.findViewById(R.id.tv_heart_mod_switch));
        // Opening warns that heart values will be cleared, and only the confirm sends status=1.
        confirm("开启游戏后，心动值将清空，确定要开启吗？");
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMod/heart {rid=101, status=1}"));

        // the room server opens it: the seats get the heart bar, the footer the stage button
        serverSays(62, RoomHeartMod.newBuilder().setType(1).setModStatus(1).build());
        View heartBar = room.findViewById(R.id.cl_voice_heart_mode);
        assertEquals(View.VISIBLE, heartBar.getVisibility());
        // The stage name is split over two lines by a newline in the text.
        assertEquals("心动\n介绍", ((TextView) room.findViewById(R.id.tv_heart_name)).getText().toString());
        tap(room.findViewById(R.id.iv_heart_rules));
        // The rules dialog is found by its close button and must carry the rule text.
        waitFor(() -> dialogWith(R.id.iv_close) != null && texts(dialogWith(R.id.iv_close).getWindow().getDecorView()).contains("心动交友：嘉宾互选心动对象，互选成功即牵手。"));
        tap(dialogWith(R.id.iv_close).findViewById(R.id.iv_close));
        // The footer's tools button opens the stage picker once the mode is on.
        tap(room.findViewById(R.id.iv_anchor_game_mode_tools));
        waitFor(() -> dialogWith(R.id.tv_heart_stage_choose) != null);
        tap(dialogWith(R.id.tv_heart_stage_choose).findViewById(R.id.tv_heart_stage_choose));
        confirm("确认切换到选择心动阶段？");
        // The requested status (2, choosing) and the server's modStatus are separate numbers:
        // announcing later posts status=4, yet the result comes as modStatus 3.
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMod/heart {rid=101, status=2}"));

        // choosing: the heart bar lists the other seats, the pick goes to the server and marks the own seat
        serverSays(62, RoomHeartMod.newBuilder().setType(1).setModStatus(2).build());
        // During choosing, tapping the heart bar opens the seat chooser.
        tap(heartBar);
        waitFor(() -> dialogWith(R.id.ll_heart_seats) != null);
        View seats = dialogWith(R.id.ll_heart_seats).findViewById(R.id.ll_heart_seats);
        // The host's own seat is left out, so the list holds just its title and seat 1.
        assertEquals("[选择你的心动嘉宾, 1号麦 阿青]", texts((View) seats.getParent()).toString());
        // The first child is seat 1, so the choice is sent as position=1.
        tap(((android.view.ViewGroup) seats).getChildAt(0));
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMod/heartChoose {rid=101, position=1}"));
        waitFor(() -> "心动选择成功".equals(latestToast()));
        // The pick marks the chooser's own seat, seat 0, and not the chosen one.
        assertTrue(mics().get(0).isChoosedHeartMic());
        // the host announces the result from the heart bar's steps
        tap(room.findViewById(R.id.vv_heart_fllow_step_temp3));
        confirm("是否确认切换至【公布结果】阶段？");
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMod/heart {rid=101, status=4}"));

        // the result: the pair's seats point at each other and their heart value shows
        serverSays(62, RoomHeartMod.newBuilder().setType(1).setModStatus(3).addHeartResult(RoomHeartModHeartResult.newBuilder()
                .setLeftUid(10001).setRightUid(10003).setAllIncome(1500).setEffect(1)).build());
        assertEquals("心动\n牵手", ((TextView) room.findViewById(R.id.tv_heart_name)).getText().toString());
        TextView value = room.findViewById(R.id.iv_heart_value1);
        assertEquals(View.VISIBLE, value.getVisibility());
        // 1500 is shown in thousands with one decimal, as "1.5k".
        assertEquals("1.5k", value.getText().toString());
        // Each seat of the pair points at the other: seat 0 at seat 1 and seat 1 at seat 0.
        assertEquals(1, mics().get(0).getLoveMicId());
        assertEquals(0, mics().get(1).getLoveMicId());
        // the host's view of the mode is then read again from the server
        waitFor(() -> backend.requests().contains("GET bux_v1/room/buxMod/info {rid=101}"));
    }

    @Test
    public void theRoomsHeartSeatShowsItsHolderAndOpensItsValuesAndCountdown() throws Exception {
        RoomActivity room = enter(ROOM);
        // Message 60001 with status 1 puts uid 10002 on the heart seat and shows it.
        serverSays(60001, CardiacCeat.newBuilder().setUid(10002).setNickname("阿木").setStatus(1).build());
        View seat = room.findViewById(R.id.cl_heart_seat);
        assertEquals(View.VISIBLE, seat.getVisibility());
        tap(seat.findViewById(R.id.iv_heart_seat));
        waitFor(() -> backend.requests().contains("GET bux_v1/room/getCardiacSeatInfo {rid=101}"));
        // The values dialog fills in only after the seat info response, so the wait is for its
        // value of 120 rather than for the dialog alone.
        waitFor(() -> dialogWith(R.id.tv_my_value) != null
                && "120".equals(((TextView) dialogWith(R.id.tv_my_value).findViewById(R.id.tv_my_value)).getText().toString()));
        Dialog values = dialogWith(R.id.tv_my_value);
        assertEquals("5200", ((TextView) values.findViewById(R.id.tv_hight_value)).getText().toString());
        assertEquals("阿木", ((TextView) values.findViewById(R.id.tv_heart_name)).getText().toString());
        // tv_h1 and tv_h2 each hold one digit and are read together as "02".
        assertEquals("02", ((TextView) values.findViewById(R.id.tv_h1)).getText().toString()
                + ((TextView) values.findViewById(R.id.tv_h2)).getText().toString());
    }

    @Test
    public void heartModeAndPkAskToEndTheOtherFirst() throws Exception {
        // The shared entry fixture is loaded from the test resources, and only the response for
        // rid=101 is changed.
        JSONObject entry = new JSONObject(new String(getClass().getResourceAsStream("/backend/room_core.json").readAllBytes(), "UTF-8"))
                .getJSONObject("bux_v1/room/buxEnterRoom?rid=101");
        // A mod block with pk at mod_status 1 makes the room open with PK already running.
        entry.getJSONObject("data").getJSONObject("iuRoomInfo").put("mod", new JSONObject("{\"mod_id\": 1, \"pk\": {\"mod_status\": 1}}"));
        backend.put("bux_v1/room/buxEnterRoom?rid=101", entry.toString());
        RoomActivity room = enterAsHost();

        tap(room.findViewById(R.id.iv_more));
        waitFor(() -> dialogWith(R.id.rv_tools) != null);
        RoomUserSteps.tapEntry(dialogWith(R.id.rv_tools).findViewById(R.id.rv_tools), "心动模式");
        confirm("开启心动现场需关闭团战PK，是否确认关闭");
        // Ending PK posts status 0 with a duration of 0 and an empty punish field; only then does
        // the heart panel open.
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMod/pk {rid=101, status=0, duration=0, punish=}"));
        waitFor(() -> dialogWith(R.id.tv_heart_mod_switch) != null);

        // the other way round: with heart mode on, the more menu's voice PK asks before ending it
        tap(dialogWith(R.id.tv_heart_mod_switch).findViewById(R.id.tv_heart_mod_switch));
        confirm("开启游戏后，心动值将清空，确定要开启吗？");
        // The server's message 62 turns heart mode on, which is what the PK entry checks next.
        serverSays(62, RoomHeartMod.newBuilder().setType(1).setModStatus(1).build());
        tap(room.findViewById(R.id.iv_more));
        waitFor(() -> dialogWith(R.id.rv_tools) != null);
        RoomUserSteps.tapEntry(dialogWith(R.id.rv_tools).findViewById(R.id.rv_tools), "房间pk");
        waitFor(() -> dialogWith(R.id.tv_message_confirm) != null);
        // This time the prompt is the one for starting PK while heart mode runs, and its text is
        // compared exactly.
        assertEquals("当前正在进行心动交友，此时开启PK模式将，关闭心动交友并清空当前心动值，是否开启？",
                ((TextView) dialogWith(R.id.tv_message_confirm).findViewById(R.id.tv_message_message)).getText().toString());
    }

    /** Choices (message 62, type 3) pair two seats only when each chose the other; pairs get their icon in order. */
    @Test
    public void onlyMutualChoicesPairSeats() throws Exception {
        // Seats 1 to 3 get uids 10011 to 10013 by message 6, and the choosing stage is set after
        // that.
        enterAsHost();
        for (int i = 1; i <= 3; i++) {
            serverSays(6, SuccessUpMic.newBuilder().setUid(10010 + i).setMicId(i).setNick("嘉宾" + i).build());
        }
        serverSays(62, RoomHeartMod.newBuilder().setType(1).setModStatus(2).build());
        // Seat 1 picks seat 2 and seat 3 picks seat 1; neither pick is returned yet.
        choose(1, 2);
        choose(3, 1);
        // Seat 1 stays unpaired, since its pick of seat 2 has not yet been answered.
        assertFalse(RoomModHelper.pairedMics.contains(mics().get(1)));
        // Seat 2 picking seat 1 makes the choice mutual and pairs the two.
        choose(2, 1);
        MicInfoEntity first = mics().get(1);
        MicInfoEntity second = mics().get(2);
        // The first pair formed gets icon number 1 on both seats.
        assertEquals(R.mipmap.icon_heart_anchor_1, first.getHeartModRes());
        assertEquals(R.mipmap.icon_heart_anchor_1, second.getHeartModRes());
        // Seat 3 chose without being chosen back, so it has no icon (0).
        assertEquals(0, mics().get(3).getHeartModRes());
    }

    /**
     * Type 3 carries one choice, sent as a pair of seat positions, from and to.
     */
    private void choose(int from, int to) throws Exception {
        serverSays(62, RoomHeartMod.newBuilder().setType(3).setModStatus(2)
                .setChooseResult(RoomHeartModChooseResult.newBuilder().setFromPosition(from).setToPosition(to)).build());
    }

    /** The owner (identity 2) on the host's seat: the more menu offers heart mode. */
    private RoomActivity enterAsHost() throws Exception {
        RoomMicHelper.roomMode = 0; // static: an earlier test's room may have left heart mode on
        // Identity 2 on the host's seat is what makes the more menu offer heart mode.
        return enterAsHost(ROOM);
    }

    /**
     * Opens the more menu, taps the entry by its label and returns the heart panel once it shows.
     */
    private Dialog fromMoreMenu(RoomActivity room) throws Exception {
        tap(room.findViewById(R.id.iv_more));
        waitFor(() -> dialogWith(R.id.rv_tools) != null);
        RoomUserSteps.tapEntry(dialogWith(R.id.rv_tools).findViewById(R.id.rv_tools), "心动模式");
        waitFor(() -> dialogWith(R.id.tv_heart_mod_switch) != null);
        return dialogWith(R.id.tv_heart_mod_switch);
    }

    /**
     * Asserts the prompt's exact message, confirms it, and then idles so the work started by the
     * click runs before the caller goes on.
     */
    private static void confirm(String message) throws Exception {
        waitFor(() -> dialogWith(R.id.tv_message_confirm) != null);
        Dialog dialog = dialogWith(R.id.tv_message_confirm);
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_message_message)).getText().toString());
        tap(dialog.findViewById(R.id.tv_message_confirm));
        idle();
    }
}
