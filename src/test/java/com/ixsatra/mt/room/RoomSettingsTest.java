/*
 * Drives a room page through its head and more menu against a local HTTP backend that records each
 * request as "METHOD path {params}". Every step taps a view, then waits until the expected request
 * line appears, and only then checks the dialog or started page that answers it. The first test
 * needs an order: the local identity is set and the server's seat message arrives before the more
 * menu opens. This is because the clear-scores and management entries are looked for in the host's
 * menu.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.messages.EnterRoom;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.roommanager.RoomManagementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Room info and online users from the head, the more menu's settings (clear scores, management), managers from the user card. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsTest extends RoomTestBase {

    @Test
    public void theHeadShowsTheRoomCardAndTheHostsMoreMenuClearsScoresAndOpensManagement() throws Exception {
        RoomActivity room = enter(ROOM);
        tap(room.findViewById(R.id.cly_title));
        // The card's dialog is only filled after this request's answer, so the request is awaited
        // first.
        waitFor(() -> backend.requests().contains("GET bux_v1/room/getRoomCard {rid=101}"));
        // The dialog can exist before its text is bound, so both the dialog and the room ID text
        // are required before it is used.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("房间ID：101"));
        // Kept so that the follow tap and the label check later act on this same card, even if
        // another dialog is shown meanwhile.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(texts(info.getWindow().getDecorView()).contains("晚上十点开播，欢迎点歌"));
        tap(info.findViewById(R.id.tv_follow));
        waitFor(() -> backend.requests().contains("POST bux_v1/room/followRoom {rid=101, type=1}"));
        // The label changes in place in the open card once followRoom answers, without the card
        // being reopened.
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("已关注"));
        info.dismiss();

        // the user hosts the room (on the first seat) as an anchor
        AppGlobals.getUser().setIdentity(2);
        // Type 6 from the server's IM user 9000 seats user 10001 on mic 0, the host's seat.
        serverSays(6, SuccessUpMic.newBuilder().setUid(10001).setMicId(0).setNick("小夏").build());
        tap(room.findViewById(R.id.iv_right));
        // Lets the menu dialog show, so that getLatestDialog returns it and not the closed room
        // card.
        idle();
        Dialog more = ShadowDialog.getLatestDialog();
        RoomUserSteps.tapEntry(more.findViewById(R.id.rv_tools), "清空积分");
        idle();
        // The clear entry only asks first, so its request is expected after this confirm and not
        // before.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxClearScore {rid=101}"));

        tap(room.findViewById(R.id.iv_right));
        idle();
        RoomUserSteps.tapEntry(ShadowDialog.getLatestDialog().findViewById(R.id.rv_tools), "管理中心");
        // Reads and removes the next started intent, so it must come right after the entry tap
        // that starts the page.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(SubPageActivity.class.getName(), page.getComponent().getClassName());
        // The page's fragment travels as a serialized class in CLASSFRAMENT, with its argument
        // bundle under ARGMENT_KEY.
        assertEquals(RoomManagementFragment.class, page.getSerializableExtra(SubPageActivity.CLASSFRAMENT));
        assertEquals(101, page.getBundleExtra(SubPageActivity.ARGMENT_KEY).getInt("manager_rid"));
    }

    @Test
    public void theOwnerMakesAUserAManagerMutesAndKicksThemFromTheCard() throws Exception {
        RoomActivity room = enter("105");
        // the room server tells the room its owner entered, as a manager
        RoomUserSteps.sendIn("105", "9000", 1, EnterRoom.newBuilder().setUid(10001).setNick("小夏").setIsManager(1).build());
        // The target is user 10003; the owner's manager flag above is what lets the card's mark
        // menu offer manager actions.
        Dialog card = RoomUserSteps.openCard(backend, room, "105", "10003", "阿青");
        tap(card.findViewById(R.id.iv_mark));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        RoomUserSteps.tapEntry(menu.getContentView().findViewById(R.id.rv_mic_list), "设为管理");
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxManage {action=1, rid=105, touid=10003}"));
        waitFor(() -> "操作成功".equals(latestToast()));

        // mute and kick, each confirmed
        for (String[] step : new String[][]{{"禁言", "3"}, {"踢人", "5"}}) {
            // Each pair holds the menu entry and the action code its request must carry: 禁言 gives
            // action=3 and 踢人 gives action=5, and making a manager gives action=1.
            card = RoomUserSteps.openCard(backend, room, "105", "10003", "阿青");
            tap(card.findViewById(R.id.iv_mark));
            RoomUserSteps.tapEntry(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_mic_list), step[0]);
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
            // The expected line is built from step[1], so a single wait covers both actions.
            waitFor(() -> backend.requests().contains("POST bux_v1/room/buxManage {action=" + step[1] + ", rid=105, touid=10003}"));
        }
    }
    @Test
    public void theHeadsCountOpensTheUsersInTheRoom() throws Exception {
        RoomActivity room = enter(ROOM);
        tap(room.findViewById(R.id.tv_user_amount));
        waitFor(() -> backend.requests().contains("GET bux_v1/room/buxGetOnlineUserList {rid=101, page=1}"));
        // All three nicks must be shown at once, and they come from the first page (page=1) of the
        // online list.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(java.util.List.of("阿木", "阿青", "小夏")));
    }
}
