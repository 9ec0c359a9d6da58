/*
 * Drives the wallet screen under Robolectric, reached from the mine tab or from a room page's
 * charge route, and checks the screen, the toasts, the bus events and the requests the backend
 * records. Most tests start through walletFromTheMineTab, which waits for the loaded diamond count
 * before any tap. checks() counts order checks from backend.requests(). The PayTask result is
 * static and shared, so nobodyPaysAgain clears it after each test, and two tests destroy the
 * wallets they build themselves.
 */
package com.ixsatra.mt.user.pay;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ixsatra.mt.R;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.model.entity.RechargeResultBagEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.user.WalletAreaTest;
import com.ixsatra.mt.user.ui.advertise.AdvertiseActivity;
import com.ixsatra.mt.user.ui.pay.PayTranclateActivity;
import com.ixsatra.mt.user.ui.pay.WalletActivity;
import com.ixsatra.mt.user.widget.floatingeditor.FloatEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet from the mine tab: the balance, an amount and a way to pay, the order, the pay
 * stand-ins (nobody pays) and the order check, after which an unpaid order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends WalletAreaTest {

    /**
     * Runs after every test, passed or failed, so a PayTask result set by one test cannot make a
     * later Alipay order look paid.
     */
    @After
    public void nobodyPaysAgain() {
        PayTask.setStandInResult(null);
    }

    /**
     * Taps the mine tab's charge button and returns the wallet only once the diamond count reads
     * 1500, so callers read and tap a screen whose balance has already arrived.
     */
    private WalletActivity walletFromTheMineTab() throws InterruptedException {
        MainTabActivity main = mineTab();
        main.findViewById(R.id.m_charge).performClick();
        WalletActivity wallet = next(WalletActivity.class);
        waitFor(() -> "1500".equals(((TextView) wallet.findViewById(R.id.mywallet_tv_diamonds_amount)).getText().toString()));
        return wallet;
    }

    @Test
    public void theWalletShowsTheBalanceAndAWeChatOrderIsLeftUnpaid() throws Exception {
        WalletActivity wallet = walletFromTheMineTab();
        assertEquals("2W", ((TextView) wallet.findViewById(R.id.tv_gold_amount)).getText().toString());

        // the third amount: ¥128, which then shows as the chosen one
        RecyclerView amounts = wallet.findViewById(R.id.rl_pay);
        // Adapter position 2 is the third amount, and idle() lets the click's redraw run before
        // the backgrounds are compared.
        amounts.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // Drawables are compared by constant state because each getDrawable call gives a new
        // object that shares the resource's state. The chosen item must carry the select
        // background and the first item the normal one.
        assertSame(wallet.getDrawable(R.drawable.bg_wallet_money_select).getConstantState(),
                amounts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cl_pay).getBackground().getConstantState());
        assertSame(wallet.getDrawable(R.drawable.bg_wallet_money_nomal).getConstantState(),
                amounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_pay).getBackground().getConstantState());
        // The button's label carries the chosen price, so finding it by this text also shows that
        // the selection reached the button.
        clickText(wallet.getWindow().getDecorView(), "确认支付（￥128）");
        waitFor(() -> "未安装微信或微信版本过低".equals(lastToast()));

        // The order must carry amount=128 from the chosen item, with every source field empty
        // because no room opened this wallet.
        assertTrue(backend.requests().contains("POST bux_v1/pay/buxCreateOrder {amount=128, pay_type=110, source_type=, source_id=, anchor_uid=, rid=}"));
    }

    @Test
    public void oneWeChatOrderOpensThePaymentOnce() throws Exception {
        mineTab().findViewById(R.id.m_charge).performClick();
        Intent[] started = new Intent[1];
        // Polls until the mine tab has started an activity. The one-slot array lets the lambda
        // hand the intent out.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // closed at the end: a wallet left open would answer the next test's order too
        ActivityController<WalletActivity> opened = Robolectric.buildActivity(WalletActivity.class, started[0]).setup();
        try {
            View wallet = opened.get().getWindow().getDecorView();
            waitFor(() -> hasText(wallet, "确认支付（￥6）"));
            clickText(wallet, "确认支付（￥6）");
            waitFor(() -> "未安装微信或微信版本过低".equals(lastToast()));

            // A single toast shows that the single tap led to a single payment attempt.
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            // Sits in finally so the wallet is torn down even when a wait or assertion fails.
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void theBalanceCardOpensTheRechargeRecords() throws Exception {
        WalletActivity wallet = walletFromTheMineTab();
        // Settles the wallet's pending work so the click lands on a ready screen.
        idle();

        // The balance card leads to a web page whose URL is built from ApiUrls.h5Url.
        wallet.findViewById(R.id.cl_ubContainer).performClick();

        AdvertiseActivity records = next(AdvertiseActivity.class);
        WebView page = records.findViewById(R.id.advertise_detail_content);
        assertEquals(ApiUrls.h5Url + "recharge/records", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anAlipayPaymentTheSdkCallsDoneIsCheckedAndTheUnpaidOrderStaysUnpaid() throws Exception {
        // This preset makes PayTask report the Alipay payment as done, so the wallet goes on to
        // check the order.
        PayTask.setStandInResult("resultStatus={9000};memo={};result={success=\"true\"&sign=\"standin\"}");
        WalletActivity wallet = walletFromTheMineTab();
        wallet.findViewById(R.id.zhifubao_pay).performClick();
        clickText(wallet.getWindow().getDecorView(), "确认支付（￥6）");
        // Ten or more checks of T20240002 show that the wallet repeats the check while the backend
        // does not report the order paid.
        waitFor(() -> checks() >= 10);
        idle();

        assertTrue(backend.requests().contains("POST bux_v1/pay/buxCheckOrder {trade_no=T20240002}"));
        // No success toast and a diamond count still at 1500 mean the unpaid order added nothing.
        assertNotEquals("支付成功，币值已发放~", lastToast());
        assertEquals("1500", ((TextView) wallet.findViewById(R.id.mywallet_tv_diamonds_amount)).getText().toString());
    }

    @Test
    public void anAmountOfOnesOwnIsTypedInWholeYuanAndOrdered() throws Exception {
        mineTab().findViewById(R.id.m_charge).performClick();
        // closed at the end, as a wallet left open would answer the next test's order too
        ActivityController<WalletActivity> opened = Robolectric.buildActivity(WalletActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            RecyclerView amounts = opened.get().findViewById(R.id.rl_pay);
            waitFor(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() > 0);
            // The last item in the amount list opens the editor for a typed amount instead of
            // choosing a price.
            amounts.findViewHolderForAdapterPosition(amounts.getAdapter().getItemCount() - 1).itemView.performClick();
            FloatEditorActivity editor = next(FloatEditorActivity.class);
            EditText amount = editor.findViewById(R.id.et_content);
            for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
                // Each key is sent as a down event and then an up event, as a keyboard would send
                // it.
                amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
            // the amount takes no decimal point, which the order's whole yuan could not hold
            assertEquals("125", amount.getText().toString());
            editor.findViewById(R.id.tv_submit).performClick();
            // The typed 125 must be ordered with pay_type=110, the same value as the default
            // choice in the first test.
            waitFor(() -> backend.requests().toString().contains("amount=125, pay_type=110"));
        } finally {
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void withoutAPaymentTheAlipayStandInLeavesTheOrderUnchecked() throws Exception {
        WalletActivity wallet = walletFromTheMineTab();
        wallet.findViewById(R.id.zhifubao_pay).performClick();
        clickText(wallet.getWindow().getDecorView(), "确认支付（￥6）");
        // Waits for the order with pay_type=100, which the Alipay choice sends. The sleep then
        // leaves time for any check that would follow.
        waitFor(() -> backend.requests().toString().contains("pay_type=100"));
        Thread.sleep(500);
        idle();

        // Zero checks: with no result preset, the wallet never reaches the order check.
        assertEquals(0, checks());
    }

    @Test
    public void aMiniProgramOrderIsCheckedTwentyTimesThenLeftUnpaid() throws Exception {
        // Overrides the create-order answer for pay_type=110, so the order comes back with
        // pay_type 210 and trade number T20240003.
        backend.put("bux_v1/pay/buxCreateOrder?pay_type=110", "{\"code\":200,\"data\":{\"pay\":"
                + "{\"trade_no\":\"T20240003\",\"pay_type\":210,\"params\":{\"tradeOrderId\":\"T20240003\"}}}}");
        WalletActivity wallet = walletFromTheMineTab();
        clickText(wallet.getWindow().getDecorView(), "确认支付（￥6）");
        // WeChat isn't there to open the mini program: the launcher's failure is told
        waitFor(() -> "调用失败".equals(lastToast()));
        waitFor(() -> checks() == 20);
        // These extra idle rounds give any further checks time to appear. The count still at 20
        // afterwards shows that checking stops there.
        for (int i = 0; i < 5; i++) {
            idle();
            idle();
        }

        assertEquals(20, checks());
        assertNotEquals("支付成功，币值已发放~", lastToast());
    }

    @Test
    public void aChargeFromARoomPageIsAnsweredAsNotPaid() throws Exception {
        List<RechargeResultBagEntity> results = new ArrayList<>();
        // Collects every recharge result posted on the bus. observeForever needs no lifecycle
        // owner.
        EventBus.get().with(EventKeys.RECHARGE_RESULT, RechargeResultBagEntity.class).observeForever(results::add);
        // The route's arguments reappear in the order as amount=6, pay_type=100 and rid=88.
        CcRouter.oneBagAct(6, 100, 2, "88", "first_charge", "首充礼包", false);
        PayTranclateActivity pay = next(PayTranclateActivity.class);
        // With no PayTask result preset, the charge is answered as not paid. One result for room
        // 88 is posted and the pay screen finishes.
        waitFor(() -> !results.isEmpty());

        assertTrue(backend.requests().contains("POST bux_v1/pay/buxCreateOrder {amount=6, pay_type=100, source_type=, source_id=, anchor_uid=, rid=88}"));
        assertFalse(results.get(0).isSuccess());
        assertEquals(88, results.get(0).getRoomId());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aPaidChargeFromARoomPageTellsTheRoomTheDiamondsItAdded() throws Exception {
        PayTask.setStandInResult("resultStatus={9000};memo={};result={success=\"true\"&sign=\"standin\"}");
        // The check reports the order paid, and the wallet refresh returns the user's money plus
        // 600, so the room should be told that 600 was added.
        backend.put("bux_v1/pay/buxCheckOrder", "{\"code\":200,\"data\":{\"check\":{\"is_pay\":true}}}");
        backend.put("bux_v1/user/buxGetUserWallet", "{\"code\":200,\"data\":{\"wallet\":{\"money\":\""
                + (AppGlobals.getUser().getMoney() + 600) + "\",\"tokencoin\":\"20000\"}}}");
        List<Object> added = new ArrayList<>();
        EventBus.get().with(EventKeys.ROOM_RECHARGE_MONEY, Object.class).observeForever(added::add);
        CcRouter.oneBagAct(6, 100, 2, "88", "first_charge", "首充礼包", false);
        // Built from the started intent so the test can destroy the pay screen itself once the
        // event has arrived.
        ActivityController<PayTranclateActivity> pay = Robolectric.buildActivity(PayTranclateActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> !added.isEmpty());
        pay.pause().stop().destroy();

        // 600L is the refreshed money minus the AppGlobals.getUser().getMoney() value that was
        // read before the charge.
        assertEquals(600L, added.get(0));
    }

    /**
     * Counts order checks by request prefix, whatever their trade number. Each call rescans the
     * whole request log, so polling it from waitFor always sees the latest count.
     */
    private int checks() {
        int n = 0;
        for (String request : backend.requests()) {
            if (request.startsWith("POST bux_v1/pay/buxCheckOrder")) {
                n++;
            }
        }
        return n;
    }
}
