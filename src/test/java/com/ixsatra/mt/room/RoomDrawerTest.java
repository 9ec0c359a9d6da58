package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.widget.RoomDrawerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The room's side drawer: pulled out from the right edge, it lists other rooms; a tap enters one. */
@RunWith(RobolectricTestRunner.class)
public class RoomDrawerTest extends RoomTestBase {

    @Test
    public void theDrawerEntersAnotherRoom() throws Exception {
        RoomActivity room = enter(ROOM);
        RoomDrawerView drawer = room.findViewById(R.id.room_drawer_view);
        pullOut(drawer);
        waitFor(() -> backend.requests().contains("GET bux_v1/room/getRoomRightHotRoom {page=1, rid=101}"));
        RecyclerView rooms = drawer.findViewById(R.id.rv_room);
        waitFor(() -> rooms.getAdapter().getItemCount() == 2);

        View row = bind(rooms, 0);
        assertEquals("[一起唱歌, 北北, 3]", texts(row).toString());
        row.findViewById(R.id.root_layout).performClick();
        idle();

        assertTrue(room.isFinishing());
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        group = "102";
        open(RoomActivity.class, next);
        waitFor(() -> RoomState.getInstance().getCurrentRoom() != null && RoomState.getInstance().getCurrentRoom().getRid() == 102);
    }

    /** A drag from the drawer's edge strip to the left. */
    private static void pullOut(View drawer) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, -200, 300, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, -200, 300, 0));
        idle();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
