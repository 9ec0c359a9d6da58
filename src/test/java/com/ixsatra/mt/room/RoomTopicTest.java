/*
 * Checks that a tap on the head's topic requests the room topic for rid 101. The title and text
 * are then shown in views of the room page itself, not in a separate dialog.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.room.ui.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on the room's topic in the head fetches the topic and shows its title and text. */
@RunWith(RobolectricTestRunner.class)
public class RoomTopicTest extends RoomTestBase {

    @Test
    public void tappingTheTopicShowsTheRoomsTopic() throws Exception {
        RoomActivity room = enter(ROOM);
        tap(room.findViewById(R.id.tv_topic));
        waitFor(() -> backend.requests().contains("GET bux_v1/room/buxGetRoomTopic {rid=101}"));
        TextView content = room.findViewById(R.id.tv_pop_content);
        // The content is filled after the request answers, so its length is polled before either
        // text is compared.
        waitFor(() -> content.getText().length() > 0);
        assertEquals("夜里的电台", ((TextView) room.findViewById(R.id.tv_pop_title)).getText().toString());
        assertEquals("晚上十点开播，欢迎点歌", content.getText().toString());
    }
}
