/*
 * Runs a team PK round in room 104, which is entered as its host. Starting, settling, ending and
 * closing a round are driven from the more menu and the footer's tools icon, and each one posts
 * buxMod/pk with a status: 1 to start, 2 to settle, 3 to end the round, 0 to close. The round's
 * state on screen is not set by those posts but by the room server's type 23 messages, or by a mod
 * object already present in the enter-room answer. The private helpers open the menu entry, answer
 * a confirm prompt after checking its wording, and read the result dialog.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.messages.RoomPkMod;
import com.ixsatra.mt.room.ui.RoomActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Team PK in the owner's room (104): opened from the more menu, run and ended by the room server's type 23. */
@RunWith(RobolectricTestRunner.class)
public class RoomTeamPkTest extends RoomTestBase {

    /**
     * The room entered by enterAsHost in both tests; every expected request carries rid=104.
     */
    private static final String OWN_ROOM = "104";

    @Test
    public void theOwnerStartsATeamPkFromTheMoreMenuAndTheServersRoundEndsWithTheWinnersThenThePunished() throws Exception {
        RoomActivity room = enterAsHost(OWN_ROOM);
        openTeamPk(room);
        // With no round running, the rule dialog's button reads as opening the PK.
        Dialog rule = dialogWith(R.id.tv_team_pk_confirm);
        assertEquals("开启团战PK", ((TextView) rule.findViewById(R.id.tv_team_pk_confirm)).getText().toString());
        tap(rule.findViewById(R.id.tv_team_pk_confirm));
        idle();
        Dialog setting = dialogWith(R.id.np_team_pk_time);
        // The settle button is hidden while no round runs; during a round the picker is hidden
        // instead.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_team_pk_settle).getVisibility());
        ((NumberPicker) setting.findViewById(R.id.np_team_pk_time)).setValue(1);
        ((EditText) setting.findViewById(R.id.et_team_pk_punish)).setText("唱一首歌");
        tap(setting.findViewById(R.id.tv_team_pk_confirm));
        confirm("开启游戏后，麦位积分将清空，确定要开启吗？");
        // The picker set to 1 goes out as duration=10, and the typed punishment is sent as is.
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMod/pk {rid=104, status=1, duration=10, punish=唱一首歌}"));

        // Epoch seconds ten minutes ahead, cast to int for the message's over time.
        long end = System.currentTimeMillis() / 1000 + 600;
        // Mod status 1 starts the round on screen, and that is what shows the tools icon.
        serverSays(23, RoomPkMod.newBuilder().setType(1).setModStatus(1).setOverTime((int) end).setPunish("唱一首歌").build());
        waitFor(() -> room.findViewById(R.id.iv_anchor_game_mode_tools).getVisibility() == View.VISIBLE);
        // Mod status 3 ends the round, and pk result 1 makes the dialog name the red team as
        // winner.
        serverSays(23, RoomPkMod.newBuilder().setType(1).setModStatus(3).setPkResult(1).build());
        waitFor(() -> dialogWith(R.id.tv_team_pk_result) != null);
        assertEquals("红队胜利", result());
        // the seats' punishment countdown (7 s) hands over to the losers at 4
        waitFor(() -> "蓝队接受惩罚".equals(result()));
    }

    @Test
    public void inARoomEnteredDuringARoundTheFooterSettlesOrEndsItAndTheMoreMenuClosesIt() throws Exception {
        // The recorded enter-room answer for rid 104 is loaded so that only its room info needs
        // changing.
        JSONObject entry = new JSONObject(new String(getClass().getResourceAsStream("/backend/room_core.json").readAllBytes(), "UTF-8"))
                .getJSONObject("bux_v1/room/buxEnterRoom?rid=104");
        // A pk mod with status 1 and an over time ten minutes ahead makes the room open with a
        // round already running.
        entry.getJSONObject("data").getJSONObject("iuRoomInfo").put("mod", new JSONObject().put("mod_id", 1)
                .put("pk", new JSONObject().put("mod_status", 1).put("over_time", System.currentTimeMillis() / 1000 + 600)));
        // Replaces the answer before entering, so the changed room info is what the page reads.
        backend.put("bux_v1/room/buxEnterRoom?rid=104", entry.toString());
        RoomActivity room = enterAsHost(OWN_ROOM);
        View tools = room.findViewById(R.id.iv_anchor_game_mode_tools);
        // Shown from the enter-room data alone, with no type 23 message sent.
        waitFor(() -> tools.getVisibility() == View.VISIBLE);

        tap(tools);
        idle();
        Dialog setting = dialogWith(R.id.np_team_pk_time);
        assertEquals(View.GONE, setting.findViewById(R.id.np_team_pk_time).getVisibility());
        // Settling sends status=2 with duration 0 and an empty punishment.
        tap(setting.findViewById(R.id.tv_team_pk_settle));
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMod/pk {rid=104, status=2, duration=0, punish=}"));
        tap(tools);
        idle();
        // The setting dialog is looked up again after the reopen, instead of reusing the earlier
        // reference.
        setting = dialogWith(R.id.np_team_pk_time);
        assertEquals("结束本轮", ((TextView) setting.findViewById(R.id.tv_team_pk_confirm)).getText().toString());
        tap(setting.findViewById(R.id.tv_team_pk_confirm));
        confirm("是否确认结束本轮，公布结果？");
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMod/pk {rid=104, status=3, duration=0, punish=}"));

        // Once a round has existed, the same menu entry offers closing, and closing posts
        // status=0.
        openTeamPk(room);
        Dialog rule = dialogWith(R.id.tv_team_pk_confirm);
        assertEquals("关闭团战PK", ((TextView) rule.findViewById(R.id.tv_team_pk_confirm)).getText().toString());
        tap(rule.findViewById(R.id.tv_team_pk_confirm));
        confirm("关闭游戏后，麦位积分将清空，确定要关闭吗？");
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMod/pk {rid=104, status=0, duration=0, punish=}"));
    }

    /**
     * Opens the team PK entry of the more menu and returns once its rule dialog is showing.
     */
    private void openTeamPk(RoomActivity room) throws InterruptedException {
        tap(room.findViewById(R.id.iv_more));
        waitFor(() -> dialogWith(R.id.rv_tools) != null);
        // The menu list is measured and laid out first, because item only scans child rows and a
        // RecyclerView has none before layout.
        tap(item(layout((RecyclerView) dialogWith(R.id.rv_tools).findViewById(R.id.rv_tools)), "团战PK"));
        waitFor(() -> dialogWith(R.id.tv_team_pk_confirm) != null);
    }

    /**
     * Fails unless the showing prompt contains exactly this message; the prompt is confirmed only
     * after that check.
     */
    private void confirm(String message) throws InterruptedException {
        waitFor(() -> dialogWith(R.id.tv_message_confirm) != null);
        Dialog prompt = dialogWith(R.id.tv_message_confirm);
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(message));
        tap(prompt.findViewById(R.id.tv_message_confirm));
    }

    /**
     * Returns null while no result dialog shows, so a waitFor that compares with equals just keeps
     * polling.
     */
    private static String result() {
        Dialog shown = dialogWith(R.id.tv_team_pk_result);
        return shown == null ? null : ((TextView) shown.findViewById(R.id.tv_team_pk_result)).getText().toString();
    }
}
