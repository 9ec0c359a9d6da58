package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.messages.EnterRoom;
import com.ixsatra.mt.messages.SuccessUpMic;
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

    @Test
    public void theRoomsHostOpensAPkByHeadCountBetweenTheSeatsTwoTeams() throws Exception {
        RoomActivity room = enter(ROOM);
        serverSays(1, EnterRoom.newBuilder().setUid(10001).setNick("小夏").setIdentity(2).setVNum(3).build());
        serverSays(6, SuccessUpMic.newBuilder().setUid(10001).setMicId(0).setNick("小夏").build());
        tap(room.findViewById(R.id.iv_more));
        Dialog more = shown();
        tap(item(layout((RecyclerView) more.findViewById(R.id.rv_tools)), "房间pk"));
        Dialog pk = shown();

        tap(pk.findViewById(R.id.rl_pk_type));
        Dialog type = shown();
        tap(type.findViewById(R.id.ll_type_people));
        idle();
        assertEquals("按人数PK", ((TextView) pk.findViewById(R.id.tv_type)).getText().toString());
        tap(pk.findViewById(R.id.tv_open_pk));
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/room/buxVoicePK/startPK {rid=101, type=1, time=5, ")));
        String sent = backend.requests().stream().filter(r -> r.contains("startPK")).findFirst().get();
        assertTrue(sent, sent.contains("group_a={\"1\":0,\"2\":0,\"5\":0,\"6\":0}"));
        assertTrue(sent, sent.contains("group_b={\"3\":0,\"4\":0,\"7\":0,\"8\":0}"));
    }

    private static View item(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + texts(list));
    }
}
