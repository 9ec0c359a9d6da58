/*
 * Walks the host's room-background dialog through one scenario. The host enters as identity 2 on
 * seat 0, opens the more menu's background entry, and then buys product 11, deletes background 13
 * and applies background 12, checking each request in the backend's log. After each change the
 * owned list reloads; the test spots this when the adapter's first item becomes a different
 * object. A type 14 room message then sets the page background, and the image URL being loaded is
 * read from Glide's request by reflection.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.messages.UpdateRoomBg;
import com.ixsatra.mt.room.ui.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The room background from the host's more menu: list, buy, set, delete; the room page shows the one the server sets. */
@RunWith(RobolectricTestRunner.class)
public class RoomBackgroundTest extends RoomTestBase {

    @Test
    public void theHostBuysSetsAndDeletesBackgroundsAndTheRoomShowsTheSetOne() throws Exception {
        RoomActivity room = enter(ROOM);
        // Identity 2 plus a seat-0 SuccessUpMic for this user put the test in the host's place
        // before the more menu is opened.
        AppGlobals.getUser().setIdentity(2);
        serverSays(6, SuccessUpMic.newBuilder().setUid(10001).setMicId(0).setNick("小夏").build());
        tap(room.findViewById(R.id.iv_right));
        idle();
        RoomUserSteps.tapEntry(ShadowDialog.getLatestDialog().findViewById(R.id.rv_tools), "房间背景");
        waitFor(() -> backend.requests().contains("GET bux_v1/room/buxBgList {}"));
        Dialog bg = ShadowDialog.getLatestDialog();
        RecyclerView store = bg.findViewById(R.id.rv_room_bg);
        RecyclerView mine = bg.findViewById(R.id.rv_my_room_bg);
        // The store list arrives asynchronously, so the owned list is read only after the store
        // shows its 3 items.
        waitFor(() -> store.getAdapter().getItemCount() == 3);
        // the owned ones: 12 until a date, 13 expired (renew or delete)
        assertEquals(2, mine.getAdapter().getItemCount());
        // RecyclerView rows are bound only on layout, so the dialog's decor view is laid out
        // before row texts are collected.
        layout(bg.getWindow().getDecorView());
        assertTrue(texts(mine).contains("2027-01-10到期"));
        assertTrue(texts(mine).contains("去续费"));

        // Holds the current first row; a different object there, not an equal one, shows the list
        // was loaded again.
        Object shown = ((BaseQuickAdapter) mine.getAdapter()).getItem(0);
        RoomUserSteps.rowTap(store, 0, 0);
        // Store row 0 was selected just before, which is why the buy request names product 11.
        tap(bg.findViewById(R.id.tv_bg_buy));
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxBuyBg {product_id=11}"));
        // the list comes again
        waitFor(() -> ((BaseQuickAdapter) mine.getAdapter()).getItem(0) != shown);

        Object bought = ((BaseQuickAdapter) mine.getAdapter()).getItem(0);
        // Row 1 of the owned list is the expired background; its close icon deletes it as back_id
        // 13.
        RoomUserSteps.rowTap(mine, 1, R.id.iv_close);
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxDelBg {back_id=13}"));
        waitFor(() -> ((BaseQuickAdapter) mine.getAdapter()).getItem(0) != bought);

        RoomUserSteps.rowTap(mine, 0, 0);
        tap(bg.findViewById(R.id.tv_bg_use));
        // Applying sends both the background id 12 and the room id 101.
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxUpdateRoomBg {back_id=12, rid=101}"));
        // Success shows a toast and closes the dialog; both are awaited together.
        waitFor(() -> "设置成功".equals(latestToast()) && !bg.isShowing());

        // the room server tells the room its new background
        serverSays(14, UpdateRoomBg.newBuilder().setBackId(12).setBackExt("gif").build());
        idle();
        ImageView page = room.findViewById(R.id.iv_room_chat_bg);
        // The expected URL comes from the message's id and ext, 12 and gif; only the prefix is
        // compared because a query string follows the "?".
        waitFor(() -> String.valueOf(loading(page)).startsWith("http://file8.roomres.example/roombackimg/12.gif?"));
    }

    /** What Glide loads into the view (its request's model). */
    private static Object loading(ImageView view) {
        try {
            // Glide keeps its request on the view under this tag id; the request's private model
            // field holds what it was asked to load, here the URL.
            Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an assertion failure of the test.
            throw new AssertionError(e);
        }
    }
}
