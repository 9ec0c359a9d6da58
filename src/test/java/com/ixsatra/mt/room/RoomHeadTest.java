package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsatra.mt.R;
import com.ixsatra.mt.room.model.entity.FensEntity;
import com.ixsatra.mt.room.ui.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The room's head on entering: the host on the first seat, the room's ID and heat, and the day's top spenders in its three slots. */
@RunWith(RobolectricTestRunner.class)
public class RoomHeadTest extends RoomTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void theHeadShowsTheRoomAndItsTopSpenders() throws Exception {
        backend.put("bux_v1/rank/buxRoom/sendDay?rid=101", "{\"code\": 200, \"message\": \"ok\", \"data\": {\"users\": ["
                + "{\"uid\": 10002, \"nickname\": \"阿木\", \"headimage\": \"avatar_10002\", \"score\": \"520\"},"
                + "{\"uid\": 10003, \"nickname\": \"小南\", \"headimage\": \"avatar_10003\", \"score\": \"300\"}]}}");
        RoomActivity room = enter(ROOM);
        assertEquals("ID:101", ((TextView) room.findViewById(R.id.tv_room_id)).getText().toString());
        // the host on the first seat names the head
        assertEquals("阿木", ((TextView) room.findViewById(R.id.tv_room_title)).getText().toString());
        assertEquals("1200", ((TextView) room.findViewById(R.id.tv_user_heat)).getText().toString());

        waitFor(() -> backend.requests().contains("GET bux_v1/rank/buxRoom/sendDay {rid=101}"));
        RecyclerView top = room.findViewById(R.id.rv_rank_three);
        BaseQuickAdapter<FensEntity, ?> adapter = (BaseQuickAdapter<FensEntity, ?>) top.getAdapter();
        waitFor(() -> adapter.getData().size() == 3 && "avatar_10002".equals(adapter.getData().get(0).getHeadimage()));
        List<FensEntity> slots = adapter.getData();
        assertEquals("avatar_10003", slots.get(1).getHeadimage());
        // two spenders today: the third slot keeps its placeholder
        assertNull(slots.get(2).getHeadimage());
    }
}
