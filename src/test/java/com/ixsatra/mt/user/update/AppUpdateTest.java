package com.ixsatra.mt.user.update;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.user.WalletAreaTest;
import com.ixsatra.mt.user.ui.activity.SettingActivity;
import com.ixsatra.mt.user.ui.update.DownLoadApkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/**
 * The app update from the stand-in's version answer: a version newer than this build's (BuildInfo
 * 1.5.1) is offered on the main screen and in the settings, downloaded and handed to the installer;
 * an older or the same one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends WalletAreaTest {

    /**
     * Looks at every dialog shown so far and returns the first one still showing whose view tree
     * has the text, or null; callers wait for a non-null result.
     */
    private static Dialog shownWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The main screen checks once per process, and FileProvider keeps the roots of the first test's files: each test starts anew. */
    @Before
    public void notCheckedYet() throws Exception {
        AppGlobals.updateChecked = false;
        // The cache is a private static field, so it is reached by reflection and read with a null
        // instance.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private void answerVersion(String version) {
        answerVersion(version, "update.apk", 0);
    }

    /**
     * `forced` is written as a number into is_force_update; these tests pass 0 or 1. The file name
     * ends the download URL under files/app.
     */
    private void answerVersion(String version, String file, int forced) {
        backend.put("bux_v1/app/checkVersion", "{\"code\":200,\"data\":{\"version\":{\"app_version\":\"" + version
                + "\",\"version_info\":\"新版本\",\"app_download_url\":\"{backend}/files/app/" + file
                + "\",\"is_force_update\":" + forced + "}}}");
    }

    @Test
    public void theMainScreenOffersTheNewerVersionAndInstallsItsDownload() throws Exception {
        mainScreen();
        passTheYouthPrompt();
        waitFor(() -> shownWith("1.6.0") != null);
        Dialog offer = shownWith("1.6.0");
        assertNotNull(shownWith("修复已知问题，优化房间体验"));

        clickText(offer.getWindow().getDecorView(), "立即更新");
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadApkService.class.getName(), download.getComponent().getClassName());
        // Flags 0 and start id 1 are passed, and the service runs its download once started.
        ServiceController<DownLoadApkService> service = Robolectric.buildService(DownLoadApkService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);

        // the service stops itself, and once ended no longer listens for the network
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        // news of the same network starts no second download; the network back after a loss does
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertNull(shadowOf(app).getNextStartedService());
        // Setting the active network to null and broadcasting stands for a loss; restoring the
        // saved info and broadcasting again stands for the network coming back.
        shadowOf(network).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        shadowOf(network).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(DownLoadApkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Destroying the controller runs onDestroy. After it, none of the application's registered
        // receivers is the service's NetworkReceiver.
        service.destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.getBroadcastReceiver() instanceof DownLoadApkService.NetworkReceiver));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download lands in externalFilesDir/apk/update.apk and must match the served resource
        // byte for byte.
        File apk = new File(app.getExternalFilesDir(null), "apk/update.apk");
        try (InputStream served = getClass().getClassLoader().getResourceAsStream("backend/files/app/update.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void aDownloadWhoseFileIsMissingIsToldFailedInItsNotification() throws Exception {
        answerVersion("1.6.0", "missing.apk", 0);
        mainScreen();
        passTheYouthPrompt();
        waitFor(() -> shownWith("1.6.0") != null);

        clickText(shownWith("1.6.0").getWindow().getDecorView(), "立即更新");
        Robolectric.buildService(DownLoadApkService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The download's notification, id 1, must end up titled with the download-failed string.
        waitFor(() -> app.getString(R.string.update_download_failed).equals(
                String.valueOf(shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE))));
    }

    @Test
    public void theUpdateServiceStartedWithoutAFileStopsAndShowsNothing() {
        // A start Intent with no file stops the service without posting any notification.
        ServiceController<DownLoadApkService> service = Robolectric.buildService(DownLoadApkService.class, new Intent()).create().startCommand(0, 1);

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        service.destroy();
    }

    @Test
    public void aForcedUpdateClosesTheMainScreenOnceItsDownloadIsHandedToTheInstaller() throws Exception {
        // The same answer answerVersion("1.6.0", "update.apk", 1) would give. The test builds no
        // service here, yet the installer Intent still arrives and the main screen finishes.
        backend.put("bux_v1/app/checkVersion", "{\"code\":200,\"data\":{\"version\":{\"app_version\":\"1.6.0\""
                + ",\"version_info\":\"新版本\",\"app_download_url\":\"{backend}/files/app/update.apk\",\"is_force_update\":1}}}");
        MainTabActivity main = mainScreen();
        passTheYouthPrompt();
        waitFor(() -> shownWith("1.6.0") != null);

        clickText(shownWith("1.6.0").getWindow().getDecorView(), "立即更新");
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        waitFor(main::isFinishing);

        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void aForcedUpdateCanBeNeitherSkippedNorClosed() throws Exception {
        answerVersion("1.6.0", "update.apk", 1);
        mainScreen();
        passTheYouthPrompt();
        waitFor(() -> shownWith("1.6.0") != null);
        Dialog offer = shownWith("1.6.0");

        // Both the skip and the close button are hidden, and back leaves the dialog showing.
        assertEquals(View.GONE, offer.findViewById(R.id.btn_no_update).getVisibility());
        assertEquals(View.GONE, offer.findViewById(R.id.btn_cancel).getVisibility());
        offer.onBackPressed();
        idle();
        assertTrue(offer.isShowing());
        // left open, the main screen and its forced offer would still answer the next test's update events
        opened.pause().stop().destroy();
    }

    @Test
    public void aForcedUpdateWhoseFileIsMissingIsToldFailedAndNothingIsInstalled() throws Exception {
        answerVersion("1.6.0", "missing.apk", 1);
        MainTabActivity main = mainScreen();
        passTheYouthPrompt();
        waitFor(() -> shownWith("1.6.0") != null);

        clickText(shownWith("1.6.0").getWindow().getDecorView(), "立即更新");
        // A forced download of a missing file reports failure by toast. No installer is started
        // and the main screen stays open.
        waitFor(() -> "更新失败，请稍后重试".equals(lastToast()));
        idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(main.isFinishing());
        opened.pause().stop().destroy();
    }

    @Test
    public void theSettingsOfferOnlyAVersionNewerThanThisBuild() throws Exception {
        // The same version as this build gets the up-to-date toast and no offer.
        answerVersion("1.5.1");
        View common = commonSettings();

        clickText(common, "检查更新");
        waitFor(() -> "已是最新版本".equals(lastToast()));
        answerVersion("1.4.9");
        // Requests are counted before the tap, and the wait for one more request makes sure the
        // older version's answer was fetched before the test checks that no dialog shows.
        long checks = versionChecks();
        idle();
        clickText(common, "检查更新");
        waitFor(() -> versionChecks() == checks + 1);
        idle();
        assertNull(shownWith("1.4.9"));

        // versions compare part by part as numbers: 1.10.0 is after 1.5.1
        answerVersion("1.10.0");
        idle();
        clickText(common, "检查更新");
        waitFor(() -> shownWith("1.10.0") != null);
    }

    /** The youth mode prompt of the day comes first; other prompts wait behind it. */
    private static void passTheYouthPrompt() throws InterruptedException {
        waitFor(() -> shownWith("青少年模式") != null);
        clickText(shownWith("青少年模式").getWindow().getDecorView(), "我知道了");
    }

    /**
     * Counts every recorded request whose text holds the checkVersion path, whatever its method.
     */
    private long versionChecks() {
        return backend.requests().stream().filter(r -> r.contains("bux_v1/app/checkVersion")).count();
    }

    private View commonSettings() throws InterruptedException {
        // The settings item is looked up before the youth prompt is dismissed, and it is clicked
        // only after.
        View mine = mineTab().findViewById(R.id.itemSetting);
        passTheYouthPrompt();
        mine.performClick();
        SettingActivity settings = next(SettingActivity.class);
        ((RecyclerView) settings.findViewById(R.id.rv_mic_list)).findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        return next(SubPageActivity.class).getWindow().getDecorView();
    }
}
