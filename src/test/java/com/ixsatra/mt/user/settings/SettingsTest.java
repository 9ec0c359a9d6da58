package com.ixsatra.mt.user.settings;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.IoThreads;
import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.network.HostConfig;
import com.ixsatra.mt.common.utils.prefs.PrefsStore;
import com.ixsatra.mt.ui.splash.SplashActivity;
import com.ixsatra.mt.ui.splash.SplashPrivateActivity;
import com.ixsatra.mt.user.WalletAreaTest;
import com.ixsatra.mt.user.ui.advertise.AdvertiseActivity;
import com.ixsatra.mt.user.ui.activity.AboutUsActivity;
import com.ixsatra.mt.user.ui.activity.BlackListActivity;
import com.ixsatra.mt.user.ui.activity.LicenseActivity;
import com.ixsatra.mt.user.ui.activity.SettingActivity;
import com.ixsatra.mt.user.ui.activity.WebViewActivity;
import com.ixsatra.mt.user.ui.fragment.AccountSafeFragment;
import com.ixsatra.mt.user.ui.fragment.CommonFragment;
import com.ixsatra.mt.user.ui.fragment.NotifyFragment;
import com.ixsatra.mt.user.ui.fragment.PrivacyFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;

/** The settings from the mine tab: each page they open, and the test-host switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WalletAreaTest {

    /** The host HostConfig.switchToTest moves to: the setting mt.test_base_url, on this machine. */
    private static BackendStandIn testHost;

    /**
     * Runs once before every test in the class, so the property is already set when the eighth
     * title tap reads it.
     */
    @BeforeClass
    public static void aTestHostOnThisMachine() throws Exception {
        testHost = new BackendStandIn(0).start();
        System.setProperty("mt.test_base_url", testHost.url());
    }

    @AfterClass
    public static void stopTheTestHost() {
        testHost.stop();
    }

    /**
     * Every test enters here: the mine tab's settings item is clicked and `next` gives the
     * SettingActivity it started.
     */
    private SettingActivity settingsFromTheMineTab() throws InterruptedException {
        mineTab().findViewById(R.id.itemSetting).performClick();
        return next(SettingActivity.class);
    }

    /**
     * Positions as these tests use them: 0 account safety, 1 privacy, 2 notifications, 3 common, 4
     * about us, 5 licence. findViewHolderForAdapterPosition gives null for a row that has not been
     * laid out, and the chained itemView would then throw. The idle after the click lets the row's
     * handler run before the caller looks for the next page.
     */
    private static void tapRow(SettingActivity settings, int position) {
        ((RecyclerView) settings.findViewById(R.id.rv_mic_list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Takes the next SubPageActivity and idles so its fragment transaction is committed. It then
     * returns the first fragment of the wanted type. If there is none, the test fails with an
     * AssertionError that names the type.
     */
    private <T extends Fragment> T page(Class<T> type) throws InterruptedException {
        FragmentActivity host = next(SubPageActivity.class);
        idle();
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void eachRowOpensItsPage() throws Exception {
        SettingActivity settings = settingsFromTheMineTab();
        View list = settings.findViewById(R.id.rv_mic_list);
        // All six labels must be present in the list before any row is tapped; the row's text is
        // used as the assertion message.
        for (String row : new String[]{"账号与安全", "隐私设置", "消息通知", "通用设置", "关于我们", "证照信息"}) {
            assertTrue(row, hasText(list, row));
        }

        tapRow(settings, 0);
        assertTrue(page(AccountSafeFragment.class).isAdded());
        tapRow(settings, 2);
        assertTrue(page(NotifyFragment.class).isAdded());
        // Row 4 opens its own activity, not a sub-page, and its "用户协议" text leads on to a
        // WebViewActivity whose title bar is checked.
        tapRow(settings, 4);
        AboutUsActivity about = next(AboutUsActivity.class);
        clickText(about.getWindow().getDecorView(), "用户协议");
        WebViewActivity agreement = next(WebViewActivity.class);
        assertEquals("觅她用户协议", ((TextView) agreement.findViewById(R.id.tv_iubar_title)).getText().toString());

        tapRow(settings, 5);
        LicenseActivity license = next(LicenseActivity.class);
        // The licence page's WebView is found by walking the view tree, and only the end of its
        // loaded URL is checked.
        assertTrue(shadowOf(webView(license)).getLastLoadedUrl().endsWith("/license"));
    }

    @Test
    public void accountSafetyOpensTheCancellationPage() throws Exception {
        SettingActivity settings = settingsFromTheMineTab();
        tapRow(settings, 0);
        View safety = page(AccountSafeFragment.class).getView();

        safety.findViewById(R.id.rl_set_cancellation).performClick();

        AdvertiseActivity cancellation = next(AdvertiseActivity.class);
        assertEquals("注销账号", ((TextView) cancellation.findViewById(R.id.tv_iubar_title)).getText().toString());
        WebView web = cancellation.findViewById(R.id.advertise_detail_content);
        // The cancellation page loads ApiUrls.H5_URL with "cancellation" appended directly, with
        // no separator added here.
        assertEquals(ApiUrls.H5_URL + "cancellation", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void thePrivacySwitchesFollowTheServerAndAChangeIsSaved() throws Exception {
        SettingActivity settings = settingsFromTheMineTab();
        tapRow(settings, 1);
        View privacy = page(PrivacyFragment.class).getView();
        Switch roomState = privacy.findViewById(R.id.showRoomState);
        // The switch is read only after the privacy GET has been recorded and the main looper has
        // run its answer. Read earlier, `before` would be the layout's default and not the
        // server's state.
        waitFor(() -> backend.requests().contains("GET bux_v1/user/buxGetUserPrivacy {}"));
        idle();
        boolean before = roomState.isChecked();

        roomState.performClick();
        // The toast depends on the direction. Example: with before true, the switch turns off, the
        // toast is "已隐藏在房间中状态", the request carries track=0 and the switch ends unchecked.
        waitFor(() -> (before ? "已隐藏在房间中状态" : "已开启展示在房间中状态").equals(lastToast()));
        // The expected text stops after the track value, so other fields after it in the recorded
        // request do not break the match.
        assertTrue(backend.requests().toString().contains("POST bux_v1/user/buxUpdateUserPrivacy {track=" + (before ? 0 : 1)));
        assertEquals(!before, roomState.isChecked());

        privacy.findViewById(R.id.tv_blacklist).performClick();
        BlackListActivity blackList = next(BlackListActivity.class);
        waitFor(() -> hasText(blackList.getWindow().getDecorView(), "路人甲"));
        assertTrue(hasText(blackList.getWindow().getDecorView(), "夜猫子"));
    }

    @Test
    public void aSecondTapAtOnceOnAPrivacySwitchLeavesItShowingWhatWasSaved() throws Exception {
        SettingActivity settings = settingsFromTheMineTab();
        tapRow(settings, 1);
        Switch roomState = page(PrivacyFragment.class).getView().findViewById(R.id.showRoomState);
        waitFor(() -> backend.requests().contains("GET bux_v1/user/buxGetUserPrivacy {}"));
        idle();
        boolean before = roomState.isChecked();

        // The first tap's answer is applied before the second tap so that the toast proves the
        // first change was saved.
        roomState.performClick();
        // the answer comes back without the clock moving, so the second tap falls in the first one's 500 ms
        IoThreads.settle();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast shows that the first change's answer was handled before the second tap
        // happens.
        assertEquals(before ? "已隐藏在房间中状态" : "已开启展示在房间中状态", lastToast());
        roomState.performClick();
        idle();

        // The immediate second tap must not leave the switch off the saved value: it still shows
        // the flipped state, !before.
        assertEquals(!before, roomState.isChecked());
    }

    @Test
    public void theVibrationSwitchIsKeptOnThisPhone() throws Exception {
        SettingActivity settings = settingsFromTheMineTab();
        tapRow(settings, 2);
        Switch vibrate = page(NotifyFragment.class).getView().findViewById(R.id.vibrator);
        // The switch starts checked on a fresh install.
        assertTrue(vibrate.isChecked());

        vibrate.performClick();

        // The default passed is true, so a key that was never written would also fail this; only a
        // stored false passes.
        assertFalse(PrefsStore.getBoolean("sp_en_able_msg_vibrator", true));
    }

    @Test
    public void theCommonPageShowsTheCacheSizeAndClearsTheCache() throws Exception {
        // 300 × 1024 = 307200 bytes go under cacheDir/pictures so the cache size label starts with
        // something other than "0".
        File cached = new File(app.getCacheDir(), "pictures/cached.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[300 * 1024]);
        SettingActivity settings = settingsFromTheMineTab();
        tapRow(settings, 3);
        View common = page(CommonFragment.class).getView();
        TextView size = common.findViewById(R.id.tv_cache_size);
        assertFalse(size.getText().toString().startsWith("0"));

        common.findViewById(R.id.rl_cache).performClick();

        assertEquals("删除成功！", lastToast());
        // After the clear, the label reads exactly "0M" and the file written above is gone from
        // disk.
        assertEquals("0M", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void eightTapsOnTheTitleMoveTheAppToTheTestHost() throws Exception {
        SettingActivity settings = settingsFromTheMineTab();
        TextView title = settings.findViewById(R.id.tv_iubar_title);
        // Seven taps must not yet switch the host; only the eighth does.
        for (int i = 0; i < 7; i++) {
            title.performClick();
        }
        assertFalse(HostConfig.isTest());
        int asked = backend.requests().size();

        title.performClick();
        idle();

        assertEquals("发现了彩蛋~", lastToast());
        assertTrue(HostConfig.isTest());
        // the app starts again, signed out, and asks the test host from now on
        next(SplashPrivateActivity.class);
        next(SplashActivity.class);
        // After the restart through the two splash activities, the first room-tabs page is asked
        // of the test host.
        waitFor(() -> testHost.requests().contains("GET bux_v1/room/buxRoomTabs {page=1}"));
        assertFalse(backend.requests().subList(asked, backend.requests().size()).toString().contains("buxRoomTabs"));
    }

    private static WebView webView(Activity page) {
        return findWebView(page.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order; it returns the first WebView met, or null when the tree
     * has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
