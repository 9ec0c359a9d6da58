/*
 * Shares room 105 from its footer button. The share panel's platform entry starts the system
 * chooser, and the chooser's wrapped send intent carries the room link. The server is then told of
 * the share and a toast confirms it.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ixsatra.mt.R;
import com.ixsatra.mt.room.ui.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sharing the room from its footer: the share panel, the platform's share sheet, the server told. */
@RunWith(RobolectricTestRunner.class)
public class RoomShareTest extends RoomTestBase {

    @Test
    public void theFooterSharesTheRoomToAPlatform() throws Exception {
        RoomActivity room = enter("105");
        tap(room.findViewById(R.id.iv_share_room));
        idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        RoomUserSteps.tapEntry(panel.findViewById(R.id.rv_func), "微信");

        Intent sheet = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the shared text is read from
        // that inner intent.
        String text = ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link carries the room's rid, here 105, on the backend's base address.
        assertTrue(text.contains("http://127.0.0.1/share/room?rid=105"));
        waitFor(() -> backend.requests().contains("GET bux_v1/room/buxShareRoom {rid=105}"));
        // Read right after the share request is seen, with no wait of its own.
        assertEquals("分享成功", latestToast());
    }
}
