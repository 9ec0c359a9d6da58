/*
 * Checks entering a password-locked room through RoomJumper. The first enter request is answered
 * with code 900, and a password prompt then shows over a plain FragmentActivity without starting a
 * room activity. The answer for password=1234 returns room 103, so confirming the prompt with that
 * password leads to a started RoomActivity and a closed prompt.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.room.ui.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



/**
 * A locked room, in a JVM of its own: the password prompt opens over the page on top, which the
 * app tracks from the first start in a JVM on.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPasswordTest extends RoomTestBase {

    @Test
    public void aLockedRoomAsksForItsPasswordAndEntersWithIt() throws Exception {
        // The plain enter key returns code 900. The key with password=1234 returns room 103's
        // info.
        backend.put("bux_v1/room/buxEnterRoom", "{\"code\": 900, \"message\": \"请输入房间密码\", \"data\": null}");
        backend.put("bux_v1/room/buxEnterRoom?password=1234", "{\"code\": 200, \"message\": \"ok\", \"data\": {\"iuRoomInfo\": "
                + "{\"rid\": 103, \"owner\": 10004, \"nickname\": \"北北\", \"room_type\": 2, \"status\": 1, \"cover\": \"room_cover_103\"}}}");
        open(FragmentActivity.class, null);
        RoomJumper.jumpToRoom(app, "103", "38");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // While the prompt is showing, no activity has been started yet.
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) prompt.findViewById(R.id.ed_paw)).setText("1234");
        prompt.findViewById(R.id.tv_message_confirm).performClick();
        // The request is matched by prefix, so any parameters after the password don't matter.
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("GET bux_v1/room/buxEnterRoom {rid=103, password=1234")));
        Intent next = null;
        // The loop idles and polls for a started activity for up to ten seconds of wall-clock
        // time.
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(RoomActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prompt.isShowing());
    }
}
