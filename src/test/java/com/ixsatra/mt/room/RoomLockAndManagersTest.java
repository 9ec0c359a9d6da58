/*
 * Drives the host's more menu in room 101. hostIn101 enters the room and sends a type-6
 * SuccessUpMic that puts 10001 on mic 0. openMenuEntry then taps iv_right and an entry of
 * rv_tools. The tests cover the room lock, its refusal while a red pack is unclaimed, public chat
 * mode, and the management centre, and they check the exact backend request strings and toasts.
 * The captcha test is separate: it creates the captcha view in modes 0 and 1, invokes the
 * JavaScript bridge's "pass" method by reflection, and counts the CAPTCHA_RESULT events.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ixsatra.mt.R;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.callback.RoomLiveManager;
import com.ixsatra.mt.room.util.CaptchaViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The more menu's room lock (password on and off), public chat mode and management centre (the managers); the captcha's result key. */
@RunWith(RobolectricTestRunner.class)
public class RoomLockAndManagersTest extends RoomTestBase {

    /**
     * This answer gives empty welfare and true-love pack lists. Without it, as in
     * anUnclaimedRedPackKeepsTheRoomFromBeingLocked, the envelope view shows and locking is
     * refused.
     */
    private static final String NO_RED_PACKS = "{\"code\": 200, \"message\": \"ok\", \"data\": {\"welfare_pack\": {\"data\": []}, \"true_love_pack\": {\"data\": []}}}";

    /** In room 101, on the host's seat, with the more menu's entry open. */
    private Dialog openMenuEntry(RoomActivity room, String entry) throws Exception {
        tap(room.findViewById(R.id.iv_right));
        idle();
        RoomUserSteps.tapEntry(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_tools), entry);
        // This returns whichever dialog is latest right after the tap. Entries whose dialog
        // appears later are waited for with dialogWith instead.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private RoomActivity hostIn101() throws Exception {
        RoomActivity room = enter(ROOM);
        // Type 6 carries SuccessUpMic, and here it seats uid 10001 on mic 0.
        serverSays(6, SuccessUpMic.newBuilder().setUid(10001).setMicId(0).setNick("小夏").build());
        return room;
    }

    @Test
    public void theHostLocksTheRoomWithAPasswordAndTakesItOff() throws Exception {
        backend.put("bux_v1/red_pack/buxGetRoomRedPackList", NO_RED_PACKS);
        RoomActivity room = hostIn101();
        openMenuEntry(room, "房间锁");
        waitFor(() -> dialogWith(R.id.tv_reset_paw) != null);
        Dialog lock = dialogWith(R.id.tv_reset_paw);
        ((EditText) lock.findViewById(R.id.ed_paw)).setText("1234");
        tap(lock.findViewById(R.id.tv_message_confirm));
        // action=1 with password 1234 locks the room; later, the reset button sends action=2 with
        // an empty password.
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxPassword {rid=101, password=1234, action=1}"));
        waitFor(() -> "房间密码设置成功".equals(latestToast()));
        // The lock dialog closes once the lock succeeds.
        assertFalse(lock.isShowing());

        openMenuEntry(room, "房间锁");
        waitFor(() -> dialogWith(R.id.tv_reset_paw) != null);
        tap(dialogWith(R.id.tv_reset_paw).findViewById(R.id.tv_reset_paw));
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxPassword {rid=101, password=, action=2}"));
        waitFor(() -> "房间密码已取消".equals(latestToast()));
    }

    @Test
    public void anUnclaimedRedPackKeepsTheRoomFromBeingLocked() throws Exception {
        RoomActivity room = hostIn101();
        View envelope = room.findViewById(R.id.ll_welfare_red_pack_view);
        // The test waits until the envelope shows, so the lock attempt happens while a red pack is
        // on screen.
        waitFor(() -> envelope.getVisibility() == View.VISIBLE);
        openMenuEntry(room, "房间锁");
        waitFor(() -> dialogWith(R.id.tv_reset_paw) != null);
        Dialog lock = dialogWith(R.id.tv_reset_paw);
        ((EditText) lock.findViewById(R.id.ed_paw)).setText("1234");
        tap(lock.findViewById(R.id.tv_message_confirm));
        waitFor(() -> "当前存在未领取红包，暂不能锁厅".equals(latestToast()));
        // No buxPassword request of any kind was sent, and the dialog stays open for another try.
        assertFalse(backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/room/buxPassword")));
        assertEquals(true, lock.isShowing());
    }

    @Test
    public void theHostClosesThePublicChatFromTheMoreMenu() throws Exception {
        RoomActivity room = hostIn101();
        Dialog modes = openMenuEntry(room, "公聊设置");
        tap(modes.findViewById(R.id.tv_chat_mode_closed));
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxUpdateRoomMod {rid=101, mod=2}"));
        waitFor(() -> "公屏设置已更新".equals(latestToast()));
        // The locally held room info follows the request: mod=2 shows up as chat_type 2.
        assertEquals(2, RoomLiveManager.getInstance().getRoomInfo().getChat_type());
    }

    @Test
    public void theManagementCentreListsTheManagersAndRelievesOne() throws Exception {
        RoomActivity room = hostIn101();
        openMenuEntry(room, "管理中心");
        // The management centre starts an activity instead of opening a dialog, so the started
        // intent is opened as a SubPageActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        SubPageActivity page = open(SubPageActivity.class, next);
        waitFor(() -> backend.requests().contains("GET bux_v1/room/buxManager/v2 {rid=101}"));
        RecyclerView list = page.findViewById(R.id.rv_managers);
        waitFor(() -> texts(layout(list)).containsAll(List.of("阿青", "北北")));

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        tap(first.itemView.findViewById(R.id.tv_relieve));
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxManage {action=2, rid=101, touid=10003}"));
        // Relieving row 0 (touid 10003) is followed by a second manager-list request, which
        // refreshes the list.
        waitFor(() -> backend.requests().stream().filter("GET bux_v1/room/buxManager/v2 {rid=101}"::equals).count() == 2);
    }

    @Test
    public void aPassedSlideOfTheCaptchaReachesTheCaptchaDialogsKeyOnlyOutsideMode0() throws Exception {
        FragmentActivity activity = open(FragmentActivity.class, null);
        List<String> results = new ArrayList<>();
        // The observer is bound to the activity's lifecycle and collects every CAPTCHA_RESULT
        // string.
        EventBus.getInstance().with(EventKeys.CAPTCHA_RESULT, String.class).observe(activity, results::add);
        for (int mode : new int[]{0, 1}) {
            SmCaptchaWebView view = CaptchaViewUtil.createView(activity, mode);
            Object bridge = shadowOf(view).getJavascriptInterface("smcaptcha");
            // getDeclaredMethod finds "pass" whatever its access, and setAccessible allows
            // invoking it even when it is not public.
            Method pass = bridge.getClass().getDeclaredMethod("pass");
            pass.setAccessible(true);
            pass.invoke(bridge);
            idle();
        }
        // The test runs two modes but expects one result, so only one of them posts. That result
        // must be non-empty.
        assertEquals(1, results.size());
        assertNotEquals("", results.get(0));
    }
}
