/*
 * Robolectric tests for the room's play features. Each test enters a room through RoomTestBase and
 * drives it by tapping views, pushing server messages or calling the H5 game bridge. It then
 * checks the backend requests recorded as "METHOD path {params}" strings, along with the toasts,
 * dialogs, started intents and view states that follow. Backend answers that a test changes are
 * registered with backend.put before enter, so the room's entry requests already get them. The
 * helpers shown(), tapBanner() and first() find the newest dialog, set up a room whose entry
 * answer carries one chosen banner, and find a view of a type inside a window.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsatra.mt.R;
import com.ixsatra.mt.messages.Room2022ValentineDayStreamer;
import com.ixsatra.mt.messages.User2022ValentineDayMessageTop;
import com.ixsatra.mt.messages.VoicePKScoreRefresh;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.widget.dialog.BottomPayDialog;
import com.ixsatra.mt.common.widget.jsbridge.GameJsBridge;
import com.ixsatra.mt.room.ui.FirstChargeActivity;
import com.ixsatra.mt.room.ui.NumPickerActivity;
import com.ixsatra.mt.room.ui.OneChargeActivity;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.game.RoomH5HalfActivity;
import com.ixsatra.mt.room.ui.redpack.RedPackManager;
import com.ixsatra.mt.user.ui.pay.PayTranclateActivity;
import com.ixsatra.mt.user.ui.pay.WalletActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.alipay.sdk.app.PayTask;
import com.ixsatra.mt.common.base.AppGlobals;

/** The room's play: lucky bags and red packets, PK, H5 games, first charge, tasks; in a room entered from the hall. */
@RunWith(RobolectricTestRunner.class)
public class RoomPlayTest extends RoomTestBase {

    /**
     * Waits until Robolectric's most recent dialog exists and is showing, then idles so its
     * content is bound. It only looks at the latest dialog, so a dialog still showing from an
     * earlier step is returned at once; the truth pack test waits for the first pack dialog to
     * close before calling it again for that reason.
     */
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
        // Refusing shows the minimum toast and rewrites the field to 10 instead of sending, so the
        // second tap below goes out with quantity=10.
        assertEquals("最小派发10个福袋哦～", latestToast());
        assertEquals("10", ((EditText) bags.findViewById(R.id.et_nums)).getText().toString());

        // Lucky bags go out as type=1 on the same send endpoint that the envelope rain uses with
        // type=2.
        tap(bags.findViewById(R.id.iv_send_fu));
        waitFor(() -> backend.requests().contains("POST bux_v2/red_pack/buxSendRedPack {rid=101, type=1, quantity=10}"));
        waitFor(() -> "福袋派发成功啦～".equals(latestToast()));
        // A successful send closes the bag dialog.
        assertTrue(!bags.isShowing());
    }

    @Test
    public void theEnvelopeRainIsSentInWholeThousandsFromFiveThousandUp() throws Exception {
        RoomActivity room = enter(ROOM);
        tap(room.findViewById(R.id.iv_bottom_fu_dai));
        Dialog bags = shown();
        // Switching to the rain tab fills the coin field with the 5000 floor.
        tap(bags.findViewById(R.id.iv_rain_bag));
        EditText coins = bags.findViewById(R.id.et_red_num);
        assertEquals("5000", coins.getText().toString());

        // 12500 is not a multiple of 1000: it is refused with a toast and becomes 13000, so the
        // value is rounded up (12.5 thousands to 13), not down.
        coins.setText("12500");
        tap(bags.findViewById(R.id.iv_put_red));
        assertEquals("红包雨金币数是1000的整数倍哦～", latestToast());
        assertEquals("13000", coins.getText().toString());
        // 200000 is over the ceiling and is cut to 100000, the value the final send then carries.
        coins.setText("200000");
        tap(bags.findViewById(R.id.iv_put_red));
        assertEquals("100000", coins.getText().toString());

        tap(bags.findViewById(R.id.iv_put_red));
        waitFor(() -> backend.requests().contains("POST bux_v2/red_pack/buxSendRedPack {rid=101, type=2, quantity=100000}"));
        waitFor(() -> "红包雨派发成功啦～".equals(latestToast()));
    }

    @Test
    public void theRoomsWelfareRedPackIsGrabbedFromItsEnvelope() throws Exception {
        RoomActivity room = enter(ROOM);
        // The welfare envelope only appears once the room's red pack answer has been handled, so
        // the test waits for it to become visible.
        View envelope = room.findViewById(R.id.ll_welfare_red_pack_view);
        waitFor(() -> envelope.getVisibility() == View.VISIBLE);
        assertTrue(texts(envelope).contains("开抢"));
        // The envelope is opened through its draggable moveContainer child, not the outer view.
        tap(envelope.findViewById(R.id.moveContainer));
        Dialog pack = shown();
        tap(pack.findViewById(R.id.tv_red_pack_open));
        // The grab names the pack rp1 from the room's red pack answer together with the room id.
        waitFor(() -> backend.requests().contains("POST bux_v1/red_pack/buxGrabRedPack {rp_id=rp1, rid=101}"));
        waitFor(() -> envelope.getVisibility() == View.GONE);
    }

    @Test
    public void theRoomsTruthRedPacksAreGrabbedFromTheirEnvelopeOneAfterTheOther() throws Exception {
        // Room 102's answer holds two truth packs, so the envelope's counter reads 2.
        RoomActivity room = enter("102");
        View envelope = room.findViewById(R.id.ll_truth_pack_view);
        waitFor(() -> envelope.getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) envelope.findViewById(R.id.redPackCount)).getText().toString());
        tap(envelope.findViewById(R.id.moveContainer));
        Dialog pack = shown();
        assertTrue(texts(pack.getWindow().getDecorView()).contains("真爱红包"));
        tap(pack.findViewById(R.id.tv_red_pack_open));
        waitFor(() -> backend.requests().contains("POST bux_v1/red_pack/buxGrabRedPack {rp_id=tp1, rid=102}"));
        // the envelope moves on to the next pack once its details have come
        waitFor(() -> backend.requests().contains("GET bux_v1/red_pack/buxGetRedPackInfo {rp_id=tp2, rid=102}"));
        // The envelope may be tapped again only after the next pack is current and the first
        // dialog is closed; otherwise shown() would return the old dialog.
        waitFor(() -> RedPackManager.getInstance().getCurrentTruthRedPack() != null && !pack.isShowing());
        assertEquals(View.VISIBLE, envelope.getVisibility());
        tap(envelope.findViewById(R.id.moveContainer));
        tap(shown().findViewById(R.id.tv_red_pack_open));
        waitFor(() -> backend.requests().contains("POST bux_v1/red_pack/buxGrabRedPack {rp_id=tp2, rid=102}"));
        waitFor(() -> envelope.getVisibility() == View.GONE);
    }

    @Test
    public void aTruthRedPackLeftOpenAsksForTheRoomsRedPacksAgainWhenItsTimeIsUp() throws Exception {
        // The list request made on entry gets this single truth pack with a down_time of 1, so the
        // envelope's countdown runs out almost at once.
        backend.put("bux_v1/red_pack/buxGetRoomRedPackList?rid=102", "{\"code\": 200, \"message\": \"ok\", \"data\": {\"true_love_pack\": "
                + "{\"data\": [{\"red_id\": \"tp1\", \"rid\": 102, \"red_status\": 2, \"count\": 1, \"down_time\": 1}]}}}");
        enter("102");
        // the room asks once on entry; the envelope asks again a second later
        waitFor(() -> backend.requests().stream().filter(r -> r.contains("buxGetRoomRedPackList")).count() >= 2);
    }

    @Test
    public void theRoomsHostOpensAPkByHeadCountBetweenTheSeatsTwoTeams() throws Exception {
        // Only the host's more-menu lists the room PK tool, so the room is entered as host.
        RoomActivity room = enterAsHost(ROOM);
        tap(room.findViewById(R.id.iv_more));
        Dialog more = shown();
        // The tools list must be laid out before item() can find the entry by its label.
        tap(item(layout((RecyclerView) more.findViewById(R.id.rv_tools)), "房间pk"));
        Dialog pk = shown();

        tap(pk.findViewById(R.id.rl_pk_type));
        Dialog type = shown();
        // Picking the head-count type closes the type sheet and updates the PK dialog's label
        // after an idle.
        tap(type.findViewById(R.id.ll_type_people));
        idle();
        assertEquals("按人数PK", ((TextView) pk.findViewById(R.id.tv_type)).getText().toString());
        tap(pk.findViewById(R.id.rl_pk_time));
        // The duration is picked in a separate NumPickerActivity, which is started and then opened
        // from its intent.
        NumPickerActivity minutes = open(NumPickerActivity.class, shadowOf(app).getNextStartedActivity());
        View panel = minutes.getWindow().getDecorView();
        // Picker index 2 comes back as 15 minutes, so the picker's values are labels for
        // durations, not the minutes themselves.
        first(panel, NumberPicker.class).setValue(2);
        tap(panel.findViewById(R.id.tv_finish));
        idle();
        assertEquals("15分钟", ((TextView) pk.findViewById(R.id.pk_time)).getText().toString());
        tap(pk.findViewById(R.id.tv_open_pk));
        // type=1 is the head-count choice made above and time=15 the picked duration; the rest of
        // the request holds the two teams, so it is matched by prefix.
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/room/buxVoicePK/startPK {rid=101, type=1, time=15, ")));
        String sent = backend.requests().stream().filter(r -> r.contains("startPK")).findFirst().get();
        // Seats are split in pairs: 1, 2, 5 and 6 form team A and 3, 4, 7 and 8 form team B, each
        // starting at a score of 0.
        assertTrue(sent, sent.contains("group_a={\"1\":0,\"2\":0,\"5\":0,\"6\":0}"));
        assertTrue(sent, sent.contains("group_b={\"3\":0,\"4\":0,\"7\":0,\"8\":0}"));
    }

    @Test
    public void aVoicePksScoresShowOnThePanelWhoseButtonsOpenTheHelpRankAndStopItAndItsEndShowsTheResult() throws Exception {
        RoomActivity room = enter(ROOM);
        String red = "[{\"position\":2,\"nickname\":\"小夏\",\"headimage\":\"\"},{\"position\":1,\"nickname\":\"阿北\",\"headimage\":\"\"}]";
        String blue = "[{\"position\":3,\"nickname\":\"南风\",\"headimage\":\"\"}]";
        // The builder is kept so that the end message below reuses the same room, pkid and teams
        // and changes only the scores, countdown and result.
        VoicePKScoreRefresh.Builder score = VoicePKScoreRefresh.newBuilder().setRid(101).setType(1).setPkid(9)
                .setGroupA(red).setGroupB(blue).setGroupARank("[]").setGroupBRank("[]").setCountDown(125000);
        // A score message with a running countdown shows the PK panel.
        serverSays(50004, score.setAScore(3).setBScore(1).build());
        View panel = room.findViewById(R.id.pk_panel);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        // The red name shown is 阿北, the second entry in the red list but at position 1, so list
        // order alone does not decide which member is named.
        assertEquals("阿北", ((TextView) panel.findViewById(R.id.tv_red_name)).getText().toString());
        assertEquals("南风", ((TextView) panel.findViewById(R.id.tv_blue_name)).getText().toString());
        assertEquals("3", ((TextView) room.findViewById(R.id.tv_narrow_red_value)).getText().toString());
        assertTrue(texts(panel).contains("注：本轮按照送礼人数进行投票"));

        tap(panel.findViewById(R.id.iv_contribution_b));
        Dialog helpRank = shown();
        // The help rank is fetched by the PK's id (9) from the score message, and the B tab is
        // chosen because the B contribution button was tapped.
        waitFor(() -> backend.requests().contains("GET bux_v1/room/buxVoicePK/getPKRank {pkid=9}"));
        TextView tab = helpRank.findViewById(R.id.tv_tab);
        waitFor(() -> "B组助力".equals(tab.getText().toString()));
        idle();
        // With both rank lists empty ("[]"), the dialog shows its no-data view.
        assertEquals(View.VISIBLE, helpRank.findViewById(R.id.tv_no_data).getVisibility());
        helpRank.dismiss();
        Thread.sleep(700); // the panel's buttons debounce taps 600 ms apart on the wall clock (UiUtils.isFastClickAllowed)
        tap(panel.findViewById(R.id.iv_exit_pk));
        // Stopping sends the room and the pkid from the last score message.
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxVoicePK/stopPK {rid=101, pkid=9}"));

        // A countdown of 0 together with a result ends the PK and opens the result dialog, with
        // red as the winner and the final score as "5 : 2".
        serverSays(50004, score.setAScore(5).setBScore(2).setCountDown(0).setPkResult(1).build());
        Dialog result = shown();
        assertEquals("红方胜利", ((TextView) result.findViewById(R.id.tv_pk_result)).getText().toString());
        assertEquals("5 : 2", ((TextView) result.findViewById(R.id.tv_pk_score)).getText().toString());
    }

    @Test
    public void aRoomBannerOpensTheHalfScreenGameWhoseBridgeOpensTheWalletAsksHowToPayAndEntersARoom() throws Exception {
        // The game page is served by the test backend, so the loaded URL can be compared exactly.
        String game = backend.url() + "h5/fishing";
        // A banner of type 2 with show_type 2 opens the half-screen H5 page for its url.
        tapBanner(new JSONObject().put("type", 2).put("show_type", 2).put("url", game).put("image", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomH5HalfActivity.class.getName(), next.getComponent().getClassName());
        RoomH5HalfActivity page = open(RoomH5HalfActivity.class, next);
        WebView web = page.findViewById(R.id.game_webview);
        assertEquals(game, shadowOf(web).getLastLoadedUrl());
        // The page registers its GameJsBridge with the WebView under the name "iuapp", which is
        // how the test gets hold of it.
        GameJsBridge bridge = (GameJsBridge) shadowOf(web).getJavascriptInterface("iuapp");

        bridge.openWallet("");
        idle();
        assertEquals(WalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // pay() shows a BottomPayDialog carrying the amount passed in (6), rather than starting a
        // charge directly.
        bridge.pay(6, "幸运礼包", "101");
        Dialog pay = shown();
        assertTrue(pay instanceof BottomPayDialog);
        assertEquals(6, ((BottomPayDialog) pay).getMoney());

        // jumpRoom starts entering the named room, which shows up as an enter request for rid=102.
        bridge.jumpRoom("102", 1);
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("GET bux_v1/room/buxEnterRoom {rid=102")));
    }

    @Test
    public void theOneYuanBagBannerOpensItsPageWhosePayButtonsStartTheCharge() throws Exception {
        // A banner of type 0 opens the one-yuan bag page.
        tapBanner(new JSONObject().put("type", 0).put("show_type", 0).put("image", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OneChargeActivity.class.getName(), next.getComponent().getClassName());
        OneChargeActivity page = open(OneChargeActivity.class, next);

        tap(page.findViewById(R.id.ib_charge_zhifubao));
        Intent charge = shadowOf(app).getNextStartedActivity();
        assertEquals(PayTranclateActivity.class.getName(), charge.getComponent().getClassName());
        // The charge intent carries type 100, the amount 1 from the one_package_money set in
        // tapBanner, and the room id as a string.
        assertEquals(100, charge.getIntExtra(PayTranclateActivity.TYPE, 0));
        assertEquals(1, charge.getIntExtra(PayTranclateActivity.MONEY, 0));
        assertEquals("101", charge.getStringExtra(PayTranclateActivity.RID));
    }

    @Test
    public void aOneYuanBagBoughtOnItsPageLeavesTheRoomsBannersWhenThePageCloses() throws Exception {
        // PayTask returns this canned result for the whole test; the finally block clears it so
        // later tests do not inherit it.
        PayTask.setStandInResult("resultStatus={9000};memo={};result={success=\"true\"&sign=\"standin\"}");
        try {
            RoomActivity room = tapBanner(new JSONObject().put("type", 0).put("show_type", 0).put("image", ""));
            ViewPager pages = (ViewPager) ((ViewGroup) room.findViewById(R.id.bv_banner)).getChildAt(0);
            // The room's banner pager starts with the one banner from tapBanner.
            assertEquals(1, pages.getAdapter().getCount());
            // The page is built with an ActivityController so the test can take it through pause,
            // stop and destroy later.
            ActivityController<OneChargeActivity> page = Robolectric.buildActivity(OneChargeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            tap(page.get().findViewById(R.id.ib_charge_zhifubao));
            open(PayTranclateActivity.class, shadowOf(app).getNextStartedActivity());
            // A successful payment marks the user as having bought the one-yuan bag; the banner is
            // not removed until the page closes.
            waitFor(() -> AppGlobals.getUser().getIs_one_bag() == 1);

            // Destroying the page makes the room drop its one-yuan banner, leaving the pager
            // empty.
            page.pause().stop().destroy();
            idle();
            assertEquals(0, pages.getAdapter().getCount());
        } finally {
            PayTask.setStandInResult(null);
        }
    }

    @Test
    public void theFirstChargeBannerOpensTheFirstChargePageWhichOffersToPay() throws Exception {
        // A banner of type 1 opens the first-charge page, with the room id carried in the
        // "first_charge" bundle.
        tapBanner(new JSONObject().put("type", 1).put("show_type", 1).put("image", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstChargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getBundleExtra("first_charge").getInt("rid"));
        FirstChargeActivity page = open(FirstChargeActivity.class, next);
        // the offer names no bag: the page shows the bag the backend answers
        waitFor(() -> backend.requests().contains("GET bux_v1/activity/gift_bag/details {bag_id=null}"));
        TextView missed = page.findViewById(R.id.tv_fail_tips);
        waitFor(() -> "你将错过30元超值豪礼".equals(missed.getText().toString()));
        // The gift texts are read from the page's view pager after the details answer has been
        // bound.
        waitFor(() -> texts(page.findViewById(R.id.vp)).containsAll(List.of("小熊\nx3", "新人徽章\n7天")));
        tap(page.findViewById(R.id.iv_get));
        Dialog pay = shown();
        assertTrue(pay instanceof BottomPayDialog);
        // the offer names no amount or description; paying by WeChat opens the charge for the room
        com.ixsatra.mt.user.Screens.clickText(pay.getWindow().getDecorView(), "微信支付");
        Intent charge = shadowOf(app).getNextStartedActivity();
        assertEquals(PayTranclateActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals("101", charge.getStringExtra(PayTranclateActivity.RID));
        // Choosing a way to pay both starts the charge and finishes the first-charge page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theRoomServersConfessionCallOffersAnOfficialLineAndSendsTheConfession() throws Exception {
        RoomActivity room = enter(ROOM);
        // The confession call arrives as message 200005, and its id (7) is sent back later as
        // l_id.
        serverSays(200005, User2022ValentineDayMessageTop.newBuilder().setId(7).build());
        Dialog confession = shown();
        EditText line = confession.findViewById(R.id.etContent);
        // The dialog fills in an official line once its data is loaded, so the test waits for the
        // text.
        waitFor(() -> "遇见你，是这个夜晚最好的事".equals(line.getText().toString()));

        // Whitespace alone counts as empty and is refused with a toast, so the content is trimmed
        // before it is checked.
        line.setText("  ");
        tap(confession.findViewById(R.id.tvConfess));
        assertEquals("告白内容不能为空", latestToast());
        line.setText("今晚的歌是唱给你的");
        tap(confession.findViewById(R.id.tvConfess));
        waitFor(() -> backend.requests().contains("POST v1/activity/2022/valentine/day/love/send {l_id=7, content=今晚的歌是唱给你的}"));
        // A successful send closes the dialog.
        waitFor(() -> !confession.isShowing());
        // the room's confession streamer (36) shows the love icon
        View love = room.findViewById(R.id.iv_love);
        assertEquals(View.GONE, love.getVisibility());
        serverSays(36, Room2022ValentineDayStreamer.getDefaultInstance());
        waitFor(() -> love.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEventBannerOpensTheRoomsTaskPage() throws Exception {
        tapBanner(new JSONObject().put("type", 4).put("show_type", 4).put("image", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomH5HalfActivity.class.getName(), next.getComponent().getClassName());
        RoomH5HalfActivity page = open(RoomH5HalfActivity.class, next);
        // A banner of type 4 loads the task page at ApiUrls.baseUrl plus "roomTask", not a url
        // taken from the banner.
        assertEquals(ApiUrls.baseUrl + "roomTask", shadowOf((WebView) page.findViewById(R.id.game_webview)).getLastLoadedUrl());
    }

    /** Enters the room with one banner of the room's activities and taps it. */
    private RoomActivity tapBanner(JSONObject banner) throws Exception {
        // Starts from the rid=101 entry answer in room_core.json, so the rewrite only applies to
        // entering that room.
        JSONObject entry = new JSONObject(new String(getClass().getResourceAsStream("/backend/room_core.json").readAllBytes(), "UTF-8"))
                .getJSONObject("bux_v1/room/buxEnterRoom?rid=101");
        // The room's activity list is replaced with just this banner, so the pager's first child
        // is the one to tap.
        entry.getJSONObject("data").getJSONObject("iuRoomInfo").put("activity", new JSONArray().put(banner));
        // The pay block is fixed (no first pay, no one-yuan bag bought, bag price 1), which is the
        // amount the one-yuan charge intent carries.
        entry.getJSONObject("data").put("pay", new JSONObject().put("is_first_pay", 0).put("is_one_package", 0).put("one_package_money", 1));
        backend.put("bux_v1/room/buxEnterRoom?rid=101", entry.toString());
        RoomActivity room = enter(ROOM);
        // The banner view is laid out first so its inner ViewPager has child pages to tap.
        ViewPager pages = (ViewPager) ((ViewGroup) layout((View) room.findViewById(R.id.bv_banner))).getChildAt(0);
        tap(pages.getChildAt(0));
        return room;
    }

    /**
     * Depth-first, pre-order search that returns the root itself if it matches, or else the first
     * match among the children in order; it returns null when nothing matches.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
