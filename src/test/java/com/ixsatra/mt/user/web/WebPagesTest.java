/*
 * Drives the in-app H5 page end to end under Robolectric. Each test reaches the page by clicking
 * through the main screen, then calls the object the WebView registered as "iuapp" directly from
 * Java, as the page's script would. Results are read through Robolectric shadows (last loaded URL,
 * next started activity, latest dialog) and through backend.requests(), the "METHOD path {params}"
 * lines the test server recorded. Bridge calls can leave work queued, so each test runs idle() or
 * polls with waitFor before asserting.
 */
package com.ixsatra.mt.user.web;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.widget.jsbridge.GameJsBridge;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.ui.splash.PrivateWebViewActivity;
import com.ixsatra.mt.ui.splash.SplashPrivateActivity;
import com.ixsatra.mt.user.WalletAreaTest;
import com.ixsatra.mt.user.ui.advertise.AdvertiseActivity;
import com.ixsatra.mt.user.ui.pay.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The H5 pages: opened from the mine tab through user:go_adver, with the app's JS bridge
 * ("iuapp"), whose calls the page makes here as it would from its script.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends WalletAreaTest {

    /**
     * Clicking iu_earn_gold on the mine tab opens AdvertiseActivity, and next(...) hands that page
     * back, so most tests below start on the gold-earning page.
     */
    private AdvertiseActivity earnGoldFromTheMineTab() throws InterruptedException {
        mineTab().findViewById(R.id.iu_earn_gold).performClick();
        return next(AdvertiseActivity.class);
    }

    private static WebView webView(AdvertiseActivity page) {
        return page.findViewById(R.id.advertise_detail_content);
    }

    /**
     * Looks the object up by the name the page's script uses. A missing interface gives null, and
     * an object of another type fails the cast.
     */
    private static GameJsBridge bridge(AdvertiseActivity page) {
        return (GameJsBridge) shadowOf(webView(page)).getJavascriptInterface("iuapp");
    }

    /**
     * The URL must be the H5 base plus the "goldEarning" route. The user-info checks only look for
     * the substrings "uid":10001 and token-10001, so the order of fields and any other fields in
     * that string do not matter.
     */
    @Test
    public void theMineTabOpensThePageWithTheBridgeAndItsUser() throws Exception {
        AdvertiseActivity page = earnGoldFromTheMineTab();

        assertEquals(ApiUrls.H5_BASE_URL + "goldEarning", shadowOf(webView(page)).getLastLoadedUrl());
        GameJsBridge bridge = bridge(page);
        assertTrue(bridge.getUserInfo().contains("\"uid\":10001"));
        assertTrue(bridge.getUserInfo().contains("token-10001"));
        // full screen: the page has no title bar of its own
        assertEquals(View.GONE, page.findViewById(R.id.title_bar_concly).getVisibility());
    }

    /**
     * rl_get need not be visible when mainScreen returns, so the test polls for VISIBLE before
     * clicking. This entry loads the "letsEarn" route rather than "goldEarning".
     */
    @Test
    public void theMainScreenOffersEarningWhenTheUsersMineInfoInvites() throws Exception {
        MainTabActivity main = mainScreen();
        View earn = main.findViewById(R.id.rl_get);
        waitFor(() -> earn.getVisibility() == View.VISIBLE);

        earn.performClick();
        AdvertiseActivity page = next(AdvertiseActivity.class);
        assertEquals(ApiUrls.H5_BASE_URL + "letsEarn", shadowOf(webView(page)).getLastLoadedUrl());
    }

    /**
     * Keeps the main activity, unlike earnGoldFromTheMineTab, so that after backToMain it can
     * check that the ViewPager sits on index 1, its second page.
     */
    @Test
    public void backToMainClosesThePageOnTheMainScreensSecondTab() throws Exception {
        MainTabActivity main = mineTab();
        main.findViewById(R.id.iu_earn_gold).performClick();
        AdvertiseActivity page = next(AdvertiseActivity.class);

        bridge(page).backToMain();
        idle();

        assertTrue(page.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main_content)).getCurrentItem());
    }

    /**
     * openWallet gets an empty argument and must still start WalletActivity. The next(...) call is
     * the assertion.
     */
    @Test
    public void thePageOpensTheWallet() throws Exception {
        AdvertiseActivity page = earnGoldFromTheMineTab();

        bridge(page).openWallet("");
        idle();

        next(WalletActivity.class);
    }

    @Test
    public void thePageOpensTheDailySignIn() throws Exception {
        AdvertiseActivity page = earnGoldFromTheMineTab();
        // The dialog shown before the call is saved so the wait ends only on a new dialog showing
        // "每日签到", not on one left from earlier.
        Dialog before = ShadowDialog.getLatestDialog();

        bridge(page).openSignIn();
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每日签到"));

        assertTrue(backend.requests().contains("GET bux_v1/task/buxSignInfo {}"));
    }

    /**
     * headerClick takes the JSON the page sends: room 101, user 20001, state 1. Entering the room
     * must start RoomActivity and send a buxEnterRoom request whose parameters begin with rid=101;
     * other parameters may follow, hence the prefix match.
     */
    @Test
    public void aLiveUsersHeaderOnThePageEntersTheirRoom() throws Exception {
        AdvertiseActivity page = earnGoldFromTheMineTab();

        bridge(page).headerClick("{\"rid\":\"101\",\"uid\":20001,\"state\":1,\"from\":\"\"}");

        // A lambda can only write to an effectively final holder, so the one-element array keeps
        // the intent found by the polling condition.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RoomActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("GET bux_v1/room/buxEnterRoom {rid=101")));
    }

    /**
     * With the privacy flag cleared, the splash screen's latest dialog is the consent prompt. Its
     * tv_privacy_st link opens the terms at webBaseUrl plus agreement/privacy in a WebView that
     * registers no "iuapp" interface.
     */
    @Test
    public void thePrivacyPromptShowsTheTermsInAPageWithoutTheBridge() throws Exception {
        AppPrefs.getInstance().setPrivacyAgreed(false);
        Robolectric.buildActivity(SplashPrivateActivity.class).setup();
        idle();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_st).performClick();

        PrivateWebViewActivity terms = next(PrivateWebViewActivity.class);
        WebView web = terms.findViewById(R.id.web_view);
        assertEquals(ApiUrls.webBaseUrl + "agreement/privacy", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getJavascriptInterface("iuapp"));
    }

    /**
     * share("{}") fetches the invite share info (type=invite, id=0). The expected text ends with
     * backend.url() because the server replaces "{backend}/" in its answers with its own address.
     * The shared text reaches the system as EXTRA_INTENT inside an ACTION_CHOOSER intent.
     */
    @Test
    public void thePageSharesTheInviteThroughTheSystemShareSheet() throws Exception {
        AdvertiseActivity page = earnGoldFromTheMineTab();

        bridge(page).share("{}");
        waitFor(() -> backend.requests().contains("GET bux_v1/share/getShareInfo {type=invite, id=0}"));
        // The recorded request does not mean its answer has been handled, so idle runs queued work
        // before the share dialog is read.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("填我的邀请码，一起开黑\n" + backend.url() + "invite?code=10086", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Only the texts of the chooser dialog are checked: "上传照片" and "从相册选择". No picker is opened.
     */
    @Test
    public void thePageAsksForAPhotoToUpload() throws Exception {
        AdvertiseActivity page = earnGoldFromTheMineTab();

        bridge(page).uploadImage();
        idle();

        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(chooser, "上传照片"));
        assertTrue(hasText(chooser, "从相册选择"));
    }

    @Test
    public void aPayLinkGoesToAlipayAndThePageClosesOnRequest() throws Exception {
        AdvertiseActivity page = earnGoldFromTheMineTab();
        WebView web = webView(page);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067"));
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("alipays", pay.getData().getScheme());

        bridge(page).setTitle("金币任务");
        idle();
        assertEquals("金币任务", ((TextView) page.findViewById(R.id.tv_iubar_title)).getText().toString());
        bridge(page).close();
        idle();
        assertTrue(page.isFinishing());
    }
}
