package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.ixsatra.mt.R;
import com.ixsatra.mt.room.ui.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user card, opened from a name on the room's public screen: follow, @, manage. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardTest extends RoomTestBase {

    @Test
    public void aNameOnThePublicScreenOpensTheCardToFollowAndAt() throws Exception {
        RoomActivity room = enter(ROOM);
        Dialog card = RoomUserSteps.openCard(backend, room, ROOM, "10003", "阿青");
        assertTrue(texts(card.getWindow().getDecorView()).contains("10003"));

        tap(card.findViewById(R.id.tv_follow));
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/user/buxSetUserAction")
                && r.contains("10003")));
        waitFor(() -> "关注成功".equals(latestToast()));

        tap(card.findViewById(R.id.tv_at_other));
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals("@阿青 ", ((EditText) input.findViewById(R.id.et_input_chat_msg)).getText().toString());
    }
}
