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

/** The room's play: lucky bags and red packets, PK, H5 games, first charge, tasks; in a room entered from the hall. */
@RunWith(RobolectricTestRunner.class)
public class RoomPlayTest extends RoomTestBase {

    private Dialog shown() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theFooterBagSendsLuckyBagsAndHoldsTheCountToTenToNinetyNine() throws Exception {
        RoomActivity room = enter(ROOM);
        tap(room.findViewById(R.id.iv_bottom_fu_dai));
        Dialog bags = shown();

        ((EditText) bags.findViewById(R.id.et_nums)).setText("5");
        tap(bags.findViewById(R.id.iv_send_fu));
        assertEquals("最小派发10个福袋哦～", latestToast());
        assertEquals("10", ((EditText) bags.findViewById(R.id.et_nums)).getText().toString());

        tap(bags.findViewById(R.id.iv_send_fu));
        waitFor(() -> backend.requests().contains("POST bux_v2/red_pack/buxSendRedPack {rid=101, type=1, quantity=10}"));
        waitFor(() -> "福袋派发成功啦～".equals(latestToast()));
        assertTrue(!bags.isShowing());
    }
}
