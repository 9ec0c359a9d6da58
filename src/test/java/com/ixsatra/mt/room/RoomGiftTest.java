/*
 * Drives the room's gift panel, gift messages and gift walls under Robolectric, through the
 * helpers of RoomTestBase. Panel tests wait for the gift list, open the panel with openPanel, then
 * work its tab grids, receiver list, amount popup and send button. They judge each send by the
 * first recorded POST to buxSendGift in backend.requests(), matching its form fields as
 * substrings. Message tests push socket messages with serverSays and check the chat, seats, effect
 * view and runway line, which highlighted splits into its coloured parts. gift12sEffect changes
 * global state and writes a file, so it has to run before the room is entered.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.messages.FloatingGiftSend;
import com.ixsatra.mt.messages.FloatingGiftSendGift;
import com.ixsatra.mt.messages.FloatingLuckGift;
import com.ixsatra.mt.messages.FloatingRedPacketRain;
import com.ixsatra.mt.messages.FloatingScreen;
import com.ixsatra.mt.messages.GameGift;
import com.ixsatra.mt.messages.Gift;
import com.ixsatra.mt.messages.SendLuckGiftAward;
import com.ixsatra.mt.messages.SendLuckGiftGive;
import com.ixsatra.mt.messages.GiftRoom;
import com.ixsatra.mt.messages.GiftSend;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.room.ui.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gift panel of a voice room: tabs, the backpack, the balance, receivers, amount and sending. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest extends RoomTestBase {

    /** The footer's gift button opens the panel once the room's gift tabs and lists have come. */
    protected Dialog openPanel(RoomActivity room) throws Exception {
        // The panel's tabs and grids are built from the gift list response, so the tap waits until
        // that request has gone out.
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("GET bux_v1/room/buxGiftList")));
        idle();
        tap(room.findViewById(R.id.iv_gift));
        // with the lists still loading, the panel opens once they come
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("gift") != null);
        // The panel is a DialogFragment found by its "gift" tag; its Dialog only exists once the
        // fragment has shown, hence the second wait.
        DialogFragment panel = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("gift");
        waitFor(() -> panel.getDialog() != null && panel.getDialog().isShowing());
        idle();
        // Returning the Dialog rather than the fragment lets callers use findViewById on the
        // panel's views directly.
        return panel.getDialog();
    }

    /**
     * Returns the grid of one tab page: page 0 holds the shop gifts and page 1 the backpack, as
     * the tests use them.
     */
    protected static RecyclerView grid(Dialog panel, int page) {
        androidx.viewpager.widget.ViewPager pager = panel.findViewById(R.id.vp_container);
        // Selecting the page first and idling lets the pager build that page before its view is
        // asked for.
        pager.setCurrentItem(page);
        idle();
        // instantiateItem hands back the page's view, which is cast to RecyclerView; layout then
        // binds its rows so view holders can be found by position.
        RecyclerView rv = (RecyclerView) ((androidx.viewpager.widget.PagerAdapter) pager.getAdapter())
                .instantiateItem(pager, page);
        return layout(rv);
    }

    @Test
    public void aGiftChosenInThePanelIsSentToTheChosenSeat() throws Exception {
        RoomActivity room = enter(ROOM);
        Dialog panel = openPanel(room);

        // The tab strip must show both the gift and the backpack tab.
        assertTrue(texts(panel.findViewById(R.id.stl_my_label_edit)).containsAll(java.util.Arrays.asList("礼物", "背包")));
        // The balance is read from the wallet request with no parameters; the fixture's balance
        // appears as 1500.
        waitFor(() -> backend.requests().contains("GET bux_v1/user/buxGetUserWallet {}"));
        idle();
        assertEquals("1500", ((android.widget.TextView) panel.findViewById(R.id.tv_diamand)).getText().toString());

        RecyclerView gifts = grid(panel, 0);
        assertTrue(texts(gifts).contains("小熊"));
        // Grid position 1 is gift 12 in the fixture, which is why the request below must carry
        // gid=12.
        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView receivers = layout((RecyclerView) panel.findViewById(R.id.rv_online_user));
        // Receiver row 0 is the seat holder with uid 10002.
        receivers.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        tap(panel.findViewById(R.id.tv_send));
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/gift/buxSendGift")));
        // Only the first matching POST is checked; the send sends exactly one in this test.
        String sent = backend.requests().stream().filter(r -> r.startsWith("POST bux_v1/gift/buxSendGift")).findFirst().get();
        assertTrue(sent, sent.contains("rid=101") && sent.contains("touids[]=10002") && sent.contains("gid=12")
                && sent.contains("quantity=1"));
    }

    /** Gift 12's effect file in the gift folder, an SVGA movie of five seconds; effects are on. */
    private void gift12sEffect() throws Exception {
        // Effects state 1 turns special effects on; this is global, so it lasts beyond this test's
        // room.
        com.ixsatra.mt.common.base.AppGlobals.setSpecialEffectsState(1);
        // The effect file is looked up by gift id in the gift resource folder, so the name must be
        // the gid followed by .svga.
        java.io.File svga = new java.io.File(com.ixsatra.mt.common.utils.FileUtils.getGiftResourceDir(app), "12.svga");
        // An SVGA file is a zip; a single movie.spec entry is enough for the player here.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(svga))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("movie.spec"));
            // 100 frames at 20 fps make the five-second movie, long enough that isAnimating can be
            // seen true before it ends.
            zip.write("{\"movie\": {\"fps\": 20, \"frames\": 100}}".getBytes());
        }
    }

    @Test
    public void aGiftSentInTheRoomReachesTheScreenTheSeatAndPlaysItsEffect() throws Exception {
        gift12sEffect();
        RoomActivity room = enter(ROOM);

        // Message 21 is a gift sent to seats; the receiver's income of 520 and resType 1, the kind
        // matching the .svga written above, drive the checks below.
        serverSays(21, GiftSend.newBuilder()
                .setFromUser(SocketUser.newBuilder().setUid(10003).setNick("阿青"))
                .addToUser(SocketUser.newBuilder().setUid(10002).setNick("阿木").setIncome(520))
                .setRoom(GiftRoom.newBuilder().setHot(1300))
                .setGift(Gift.newBuilder().setGid(12).setName("小熊").setQuantity(1).setResType(1))
                .build());

        RecyclerView chat = room.findViewById(R.id.rcv_chat_list);
        // The chat line must name the sender, the verb, the receiver and the gift with its
        // quantity as "小熊 x1".
        assertTrue(chatLines(chat).toString(), chatLines(chat).stream().anyMatch(l -> l.contains("阿青") && l.contains("送给")
                && l.contains("阿木") && l.contains("小熊 x1")));
        // The receiver's income from the message is copied onto the seat in RoomState, seat 0
        // holding uid 10002.
        assertEquals(520, com.ixsatra.mt.room.ui.RoomState.getInstance().getMicList().get(0).getIncome());
        assertTrue(texts(room.findViewById(R.id.fl_anchor_container)).contains("520"));
        com.opensource.svgaplayer.SVGAImageView effect = room.findViewById(R.id.il_gift_one_svga);
        // Waiting first for the start and then for the end checks that the effect plays and also
        // finishes.
        waitFor(effect::isAnimating);
        waitFor(() -> !effect.isAnimating());
    }

    @Test
    public void aVideoEffectThatCannotPlayLetsTheNextGiftsEffectPlay() throws Exception {
        gift12sEffect();
        // A file that is no video at all stands in the effect slot of gift 13, so its playback
        // fails.
        java.nio.file.Files.write(new java.io.File(com.ixsatra.mt.common.utils.FileUtils.getGiftResourceDir(app), "13.mp4").toPath(),
                "not a video".getBytes());
        RoomActivity room = enter(ROOM);

        // Gift 13 (resType 2, the video) is sent first and gift 12 (the SVGA) second, so the
        // second effect can only start if the failed one gives up the player.
        for (Gift.Builder gift : new Gift.Builder[] {Gift.newBuilder().setGid(13).setName("火箭").setResType(2),
                Gift.newBuilder().setGid(12).setName("小熊").setResType(1)}) {
            serverSays(21, GiftSend.newBuilder().setFromUser(SocketUser.newBuilder().setUid(10003).setNick("阿青"))
                    .addToUser(SocketUser.newBuilder().setUid(10002).setNick("阿木")).setGift(gift.setQuantity(1)).build());
        }
        com.opensource.svgaplayer.SVGAImageView effect = room.findViewById(R.id.il_gift_one_svga);
        waitFor(effect::isAnimating);
    }

    @Test
    public void anAmountForAllSeatsGoesToEachReceiverAndABackpackGiftLeavesItsCount() throws Exception {
        // Seats 0 and 1 hold uids 10002 and 10003 and seats 2 to 8 are empty (uid -1), so sending
        // to all seats must list just those two uids.
        backend.put("bux_v1/room/buxVoice/micList?rid=101", "{\"code\": 200, \"message\": \"ok\", \"data\": {\"applyNum\": 0, \"list\": ["
                + "{\"micId\": 0, \"uid\": 10002, \"nickname\": \"阿木\", \"headimage\": \"\"},"
                + "{\"micId\": 1, \"uid\": 10003, \"nickname\": \"阿青\", \"headimage\": \"\"},"
                + "{\"micId\": 2, \"uid\": -1}, {\"micId\": 3, \"uid\": -1}, {\"micId\": 4, \"uid\": -1},"
                + "{\"micId\": 5, \"uid\": -1}, {\"micId\": 6, \"uid\": -1}, {\"micId\": 7, \"uid\": -1}, {\"micId\": 8, \"uid\": -1}]}}");
        RoomActivity room = enter(ROOM);
        Dialog panel = openPanel(room);

        // Grid position 0 is gift 11 in the fixture.
        grid(panel, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(panel.findViewById(R.id.lv_amount_sel_root));
        // The amount list opens in a PopupWindow, not in the panel, so it is read from
        // Robolectric's latest popup.
        RecyclerView amounts = layout((RecyclerView) org.robolectric.Shadows.shadowOf(app)
                .getLatestPopupWindow().getContentView().findViewById(R.id.rv_amount));
        // The 99 entry is found by its text rather than its position, and the click goes to its
        // tv_amount view.
        for (int i = 0; i < amounts.getChildCount(); i++) {
            if (texts(amounts.getChildAt(i)).contains("99")) {
                amounts.getChildAt(i).findViewById(R.id.tv_amount).performClick();
            }
        }
        assertEquals("99", ((android.widget.TextView) panel.findViewById(R.id.tv_amount)).getText().toString());
        ((android.widget.CompoundButton) panel.findViewById(R.id.sw_all)).setChecked(true);
        tap(panel.findViewById(R.id.tv_send));
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/gift/buxSendGift")));
        String sent = backend.requests().stream().filter(r -> r.startsWith("POST bux_v1/gift/buxSendGift")).findFirst().get();
        // A shop gift goes with is_stock=0, the all-seats switch with is_all=1, and the uids
        // joined by a comma in one field.
        assertTrue(sent, sent.contains("touids[]=10002,10003") && sent.contains("gid=11") && sent.contains("quantity=99")
                && sent.contains("is_stock=0") && sent.contains("is_all=1"));

        ((android.widget.CompoundButton) panel.findViewById(R.id.sw_all)).setChecked(false);
        // The backpack item shows its name and a held count of 3.
        RecyclerView bag = grid(panel, 1);
        assertTrue(texts(bag).containsAll(java.util.Arrays.asList("幸运星", "3")));
        bag.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With the all-seats switch off, receiver row 1 picks uid 10003 alone.
        layout((RecyclerView) panel.findViewById(R.id.rv_online_user)).findViewHolderForAdapterPosition(1).itemView.performClick();
        tap(panel.findViewById(R.id.tv_send));
        // The backpack send is told apart from the earlier shop send by is_stock=1.
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/gift/buxSendGift") && r.contains("is_stock=1")));
        idle();
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("touids[]=10003") && r.contains("gid=21") && r.contains("is_stock=1")));
        // A new layout binds the refreshed rows; the count must drop from 3 to 2 after one item is
        // sent.
        layout(bag);
        assertTrue(texts(bag).toString(), texts(bag).containsAll(java.util.Arrays.asList("幸运星", "2")));
    }

    @Test
    public void anOtherAmountTooLongForACountLeavesTheAmountAsItWas() throws Exception {
        RoomActivity room = enter(ROOM);
        Dialog panel = openPanel(room);
        // Row 0 of the amount popup is the entry that asks for a custom amount.
        tap(panel.findViewById(R.id.lv_amount_sel_root));
        RecyclerView amounts = layout((RecyclerView) org.robolectric.Shadows.shadowOf(app)
                .getLatestPopupWindow().getContentView().findViewById(R.id.rv_amount));
        // 其他数量 asks for the count in a dialog of its own
        amounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount).performClick();
        idle();
        // The custom amount dialog is the latest one Robolectric has recorded.
        android.app.AlertDialog other = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) other.findViewById(R.id.et_gift_custom_amount)).setText("12345678901");
        // The 11 digits entered are larger than Integer.MAX_VALUE (2147483647), so they cannot
        // stand as an int count.
        tap(other.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        idle();
        // Confirming must keep the panel open and leave the amount at its starting value of 1.
        assertTrue(panel.isShowing());
        assertEquals("1", ((android.widget.TextView) panel.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void withoutEnoughDiamondsTheSendOffersTheRecharge() throws Exception {
        // Every send is answered with code 400990, the response this app takes as a balance too
        // low to pay.
        backend.put("bux_v1/gift/buxSendGift", "{\"code\": 400990, \"message\": \"余额不足\", \"data\": null}");
        RoomActivity room = enter(ROOM);
        Dialog panel = openPanel(room);
        // Grid position 2 picks a third shop gift; receiver row 0 picks uid 10002.
        grid(panel, 0).findViewHolderForAdapterPosition(2).itemView.performClick();
        layout((RecyclerView) panel.findViewById(R.id.rv_online_user)).findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(panel.findViewById(R.id.tv_send));
        // the prompt is the dialog over the panel that shows the recharge line
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != panel
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("钻石不足，去充值吧"));
        // The prompt offers both the recharge line and a button leading to recharge.
        Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("钻石不足，去充值吧"));
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("去充值"));
    }

    @Test
    public void bigGiftsLuckyGiftsAndLuckyBagRainsRunAcrossTheRunway() throws Exception {
        RoomActivity room = enter(ROOM);
        // Message 25 of type 1 is a big-gift line on the runway, built as sender, verb, receiver,
        // then quantity 个 and gift name.
        serverSays(25, FloatingScreen.newBuilder().setType(1).setGiftSend(FloatingGiftSend.newBuilder()
                .setFromUser(SocketUser.newBuilder().setUid(10003).setNick("阿青"))
                .addToUser(SocketUser.newBuilder().setUid(10002).setNick("阿木"))
                .setGift(FloatingGiftSendGift.newBuilder().setGid(13).setName("城堡").setQuantity(1).setTotalPrice(1314))).build());
        android.widget.TextView runway = room.findViewById(R.id.tv_runway_content);
        // The first line is checked at once, with no wait, since nothing is ahead of it on the
        // runway.
        assertEquals("阿青 送给 阿木 1个城堡", runway.getText().toString());

        // Type 3 is a lucky gift: the multiple of 5, the count of 2 and 500 of the award unit are
        // all written into the line.
        serverSays(25, FloatingScreen.newBuilder().setType(3).setLuckGift(FloatingLuckGift.newBuilder()
                .setFromUser(SocketUser.newBuilder().setUid(10003).setNick("阿青"))
                .setGift(GameGift.newBuilder().setGid(14).setName("幸运草").setQuantity(10))
                .setMultiples(SendLuckGiftGive.newBuilder().setMultiple(5).setCount(2))
                .setGets(SendLuckGiftAward.newBuilder().setMoney(500).setAwardUnit("金币"))).build());
        // Later lines are waited for, since the runway may still be showing the one before.
        waitFor(() -> runway.getText().toString().equals("恭喜 阿青 送出 幸运草，触发幸运礼物！获得了5倍大奖，中奖次数：2，奖励共：500金币"));

        // a noble's gift names the noble rank, and its highlight lies on the rank and the verb
        serverSays(25, FloatingScreen.newBuilder().setType(1).setGiftSend(FloatingGiftSend.newBuilder()
                .setFromUser(SocketUser.newBuilder().setUid(10003).setNick("阿青").setNobleLevel(7))
                .addToUser(SocketUser.newBuilder().setUid(10002).setNick("阿木"))
                .setGift(FloatingGiftSendGift.newBuilder().setGid(13).setName("城堡").setQuantity(2).setTotalPrice(2628))).build());
        waitFor(() -> runway.getText().toString().equals("阿青 尊贵的亲王贵族 送给 阿木 2个城堡"));
        // One coloured span must cover both the rank and the verb, and no other part of the line.
        assertEquals(java.util.Arrays.asList("尊贵的亲王贵族 送给"), highlighted(runway));

        // a lucky-bag rain tells who sent it in which room, with the bag's mark
        serverSays(25, FloatingScreen.newBuilder().setType(4).setRedPacketRain(FloatingRedPacketRain.newBuilder()
                .setSendUsername("阿木").setRoomName("夜里的电台").setRid(102).setDesc("福袋")).build());
        waitFor(() -> runway.getText().toString().equals("阿木 在 夜里的电台 派发了福袋，快去抢吧！"));
        // Here the sender and the room name are the highlighted parts, and the bag icon must show.
        assertEquals(java.util.Arrays.asList("阿木", "夜里的电台"), highlighted(runway));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ivFuBag).getVisibility());
    }

    /** The parts of a runway line drawn in the name colour, in order. */
    private static java.util.List<String> highlighted(android.widget.TextView line) {
        // The cast needs the runway text to be styled; plain text would throw here.
        android.text.Spanned text = (android.text.Spanned) line.getText();
        // Only spans in this name colour count, so other colours used in the line are left out.
        int name = line.getContext().getColor(R.color.mb_live_chat_user_name2);
        java.util.List<String> parts = new java.util.ArrayList<>();
        for (android.text.style.ForegroundColorSpan span : text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class)) {
            // the runway's builder keeps the spans of earlier lines, empty, after clear()
            if (span.getForegroundColor() == name && text.getSpanEnd(span) > text.getSpanStart(span)) {
                // Each kept span is cut from the text, in the order getSpans gives them.
                parts.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        return parts;
    }

    @Test
    public void aUsersGiftAndHonourWallsShowWhatTheyHoldAndLack() throws Exception {
        // The router starts the wall by an intent; Robolectric only records it, so the test reads
        // it back and opens the activity with it.
        com.ixsatra.mt.common.utils.router.CcRouter.startGiftWall(10002L);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(com.ixsatra.mt.room.ui.gift.GiftWallActivity.class.getName(), next.getComponent().getClassName());
        android.app.Activity gifts = open(com.ixsatra.mt.room.ui.gift.GiftWallActivity.class, next);
        // The gift wall is loaded for the uid passed to the router.
        waitFor(() -> backend.requests().contains("GET bux_v1/user/buxDress/giftWall {uid=10002}"));
        RecyclerView giftWall = gifts.findViewById(R.id.rv_gift_wall);
        // Held gifts show with their count as "*3", and missing ones with the unlit label "未点亮".
        waitFor(() -> texts(layout(giftWall)).containsAll(java.util.Arrays.asList("小熊", "*3", "城堡", "未点亮")));

        com.ixsatra.mt.common.utils.router.CcRouter.startMedalWall(10002L);
        next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        // The honour wall uses the same rv_gift_wall id for its list.
        android.app.Activity honours = open(com.ixsatra.mt.room.ui.gift.HonorWallActivity.class, next);
        RecyclerView honourWall = honours.findViewById(R.id.rv_gift_wall);
        // Medals appear with their state, either held ("已获得") or expired ("已过期").
        waitFor(() -> texts(layout(honourWall)).containsAll(java.util.Arrays.asList("人气之星", "已获得", "守护勋章", "已过期")));
    }
}
