/*
 * Tests the room's right-hand drawer with synthetic touches. pullOut drags from the drawer's edge
 * to open it. The drawer then loads its content from the backend, and each test waits for the
 * matching request and for the adapters to fill. For a plain user it lists hot rooms and a banner,
 * and a row tap moves to another room. With identity 2 it lists new users, can refresh them, and
 * opens an IM chat on a row tap. Its exit button leaves the room.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.message.ui.ImChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.callback.RoomLiveManager;
import com.ixsatra.mt.room.widget.RoomDrawerView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The room's side drawer: pulled out from the right edge, it lists other rooms; a tap enters one. */
@RunWith(RobolectricTestRunner.class)
public class RoomDrawerTest extends RoomTestBase {

    @Test
    public void theDrawerEntersAnotherRoom() throws Exception {
        RoomActivity room = enter(ROOM);
        RoomDrawerView drawer = room.findViewById(R.id.room_drawer_view);
        pullOut(drawer);
        // The first load sends page 1 with the current room 101.
        waitFor(() -> backend.requests().contains("GET bux_v1/room/getRoomRightHotRoom {page=1, rid=101}"));
        RecyclerView rooms = drawer.findViewById(R.id.rv_room);
        waitFor(() -> rooms.getAdapter().getItemCount() == 2);
        Banner banner = drawer.findViewById(R.id.bv_banner);
        // The banner is checked only once its adapter is set, then must hold a single item.
        waitFor(() -> banner.getAdapter() != null && banner.getRealCount() == 1);

        View row = bind(rooms, 0);
        // The row's texts, in view order, must match exactly.
        assertEquals("[一起唱歌, 北北, 3]", texts(row).toString());
        row.findViewById(R.id.root_layout).performClick();
        idle();

        // Entering another room finishes the current page first.
        assertTrue(room.isFinishing());
        // The next room's start is awaited by polling for up to ten seconds of wall time, idling
        // the looper before each read so queued work can start it.
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        // The base's group field is switched to the new room's id before that page is opened.
        group = "102";
        open(RoomActivity.class, next);
        // The move counts as done once RoomState's current room has rid 102.
        waitFor(() -> RoomState.getInstance().getCurrentRoom() != null && RoomState.getInstance().getCurrentRoom().getRid() == 102);
    }

    @Test
    public void aNewcomerHostSeesNewPeopleAndChatsWithOne() throws Exception {
        // Identity 2 is set before entering, since the drawer's title already reads as the
        // newcomer list right after entry.
        AppGlobals.getUser().setIdentity(2);
        RoomActivity room = enter(ROOM);
        RoomDrawerView drawer = room.findViewById(R.id.room_drawer_view);
        assertEquals("新人驾到", ((TextView) drawer.findViewById(R.id.tv_title)).getText().toString());
        pullOut(drawer);
        waitFor(() -> backend.requests().contains("GET bux_v1/room/getNewUserByRoom {rid=101, refresh=0, page=1}"));
        tap(drawer.findViewById(R.id.tv_refresh));
        // The refresh button sends refresh=1 and moves on to page 2.
        waitFor(() -> backend.requests().contains("GET bux_v1/room/getNewUserByRoom {rid=101, refresh=1, page=2}"));

        RecyclerView people = drawer.findViewById(R.id.rv_room);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        idle();
        // The idle above lets the list lay out, so row 0 has a view to fetch.
        View row = people.getLayoutManager().findViewByPosition(0);
        assertTrue(texts(row).containsAll(Arrays.asList("新来的小白", "刚刚")));
        Thread.sleep(600); // the drawer's rows take no tap within 600 ms (wall clock) of the pull
        tap(row);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target travels as a ChatInfo in the bundle under ARGMENT_KEY; its id must be
        // user 10006.
        assertEquals("10006", ((ChatInfo) chat.getBundleExtra(SubPageActivity.ARGMENT_KEY).getSerializable("chatInfo")).getId());
    }

    @Test
    public void theDrawersExitLeavesTheRoom() throws Exception {
        RoomActivity room = enter(ROOM);
        RoomDrawerView drawer = room.findViewById(R.id.room_drawer_view);
        pullOut(drawer);
        tap(drawer.findViewById(R.id.tv_exit));
        idle();
        assertTrue(room.isFinishing());
        // Exiting clears RoomLiveManager's room info, not only the page.
        assertNull(RoomLiveManager.getInstance().getMRoomInfo());
    }

    /** A drag from the drawer's edge strip to the left. */
    private static void pullOut(View drawer) {
        // Moves the shadow uptime on one second, so the events below carry timestamps later than
        // anything earlier in the test.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // Down at x 10 lies in the edge strip; the move and up at x -200 make a leftward drag of
        // 210 pixels within 50 ms.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, -200, 300, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, -200, 300, 0));
        idle();
    }
}
