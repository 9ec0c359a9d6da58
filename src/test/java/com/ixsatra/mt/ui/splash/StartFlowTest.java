/*
 * Drives the app's start from the manifest's launcher entry under Robolectric against a local
 * backend. It checks three paths: the privacy prompt's accept and double-deny cases, the splash's
 * ad, skip and failure handling, and the route to login when no user is stored. Every test gets a
 * fresh backend and reset consent, session and tab prefs in setUp. Splash tests go through
 * startWithConsent, which stores consent and optionally a user, reruns the application's onCreate,
 * points ApiProvider at the backend and builds SplashActivity from the intent the launcher
 * started. idle and waitFor pump the main looper; waitFor also sleeps so that answers from network
 * threads can arrive.
 */
package com.ixsatra.mt.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.ixsatra.mt.IoThreads;
import com.ixsatra.mt.R;
import com.ixsatra.mt.application.IuApp;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.prefs.SharedPreferencesUtils;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.user.ui.login.PhoneCodeLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The start of the app from the manifest's launcher: privacy consent, splash, then main or login. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Static because JUnit makes a new instance for each test, so only a static field carries the
     * uptime from one test's tearDown to the next test's setUp.
     */
    private static long lastUptime;
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new backend for each test, stopped in tearDown; startWithConsent hands its url() to
        // ApiProvider.
        backend = new BackendStandIn(0).start();
        app = RuntimeEnvironment.getApplication();
        // each test's clock starts again, but the prompts ignore a show within 500 ms of the last
        // one, whichever test made it: time goes on from where the last test left it
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, lastUptime - SystemClock.uptimeMillis()) + 1000));
        // No consent, no user and no stored page tabs, so every test begins as a first install.
        // The tab prefs must be empty so that the signed-in test's check on sp_hall_tab_key proves
        // the splash wrote it during that test.
        AppPrefs.getInstance().setPrivacyAgreed(false);
        ImSession.getInstance().clearUser();
        SharedPreferencesUtils.getInstance("sp_iu_tab_key").clear2(true);
    }

    @After
    public void tearDown() {
        // Worked example: if this test ends at uptime 9 000 ms and the next starts at 100 ms, the
        // next setUp advances the clock by 8 900 + 1 000 = 9 900 ms.
        lastUptime = SystemClock.uptimeMillis();
        // Lets go of any requests that IoThreads.hold() kept back in the late-answer mode of
        // startWithConsent, so none are left waiting after the test.
        IoThreads.release();
        // Cleared here as well as in setUp, so that the consent and user this test stored do not
        // stay in the prefs for whatever runs next.
        AppPrefs.getInstance().setPrivacyAgreed(false);
        ImSession.getInstance().clearUser();
        backend.stop();
    }

    @Test
    public void acceptingThePrivacyPromptStoresConsentAndOpensTheSplash() {
        Activity launcher = launchFromLauncher();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The title tells the first prompt apart from the deny-tips prompt that a refusal shows.
        assertEquals(app.getString(R.string.warm_prompt_title), text(prompt, R.id.tv_privacy_title));

        prompt.findViewById(R.id.tv_sure).performClick();
        idle();

        assertTrue(AppPrefs.getInstance().isPrivacyAgreed());
        // Accepting must both store consent and switch on the global flag for third-party SDKs.
        assertTrue(AppGlobals.thirdSdkEnabled);
        // getNextStartedActivity consumes the entry, so this reads the single activity that the
        // accept started.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusingTwiceLeavesWithoutConsent() {
        Activity launcher = launchFromLauncher();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_deny).performClick();
        idle();

        // The first refusal does not end the app; it shows a second prompt titled with the deny
        // tips.
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.warm_prompt_deny_tips), text(second, R.id.tv_privacy_title));
        // After one refusal the launcher must still be running and waiting on the second prompt.
        assertFalse(launcher.isFinishing());

        second.findViewById(R.id.tv_deny).performClick();
        idle();

        assertTrue(launcher.isFinishing());
        assertFalse(AppPrefs.getInstance().isPrivacyAgreed());
        // Nothing at all was started, neither the splash nor any other screen.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void backOnThePrivacyPromptTheSplashsEndIsListenedForOnceAndOnePromptShows() {
        // Built directly by class rather than through launchFromLauncher, because pausing and
        // resuming needs the ActivityController.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SplashPrivateActivity.class.getName());
        ActivityController<SplashPrivateActivity> launcher = Robolectric.buildActivity(SplashPrivateActivity.class, main).setup();
        launcher.pause(); // the agreement's web page, read for a while
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // The pause lasts 5 s, far beyond the prompts' 500 ms guard, so a resume that showed the
        // prompt again would not be filtered out.
        launcher.resume();

        // Exactly one receiver for the finish2 action is registered from this activity's context:
        // the pause and resume cycle must not register a second one.
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.getContext() == launcher.get().getBaseContext() && r.getIntentFilter().hasAction("com.ixsatra.mt.ui.splash.finish2")).count());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void signedInUserSeesTheAdAndSkipsToTheMainScreen() throws Exception {
        SplashActivity splash = startWithConsent(true);
        TextView skip = splash.findViewById(R.id.tv_skip);
        // The skip label beginning with this text marks that the ad is on screen.
        waitFor(() -> skip.getText().toString().startsWith("跳过广告"));

        assertTrue(SharedPreferencesUtils.getInstance("sp_iu_tab_key").getString("sp_hall_tab_key").contains("交友"));
        // peek leaves the entry in place: nothing may have started before the skip is tapped.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The splash reports the login of the stored user with login_type 2.
        assertTrue(backend.requests().contains("POST bux_v1/user/loginReport {login_type=2}"));
    }

    @Test
    public void tappingARoomAdLeavesTheSplashForTheMainScreen() throws Exception {
        // One ad of ad_type 2 with an empty link_url and a down_time of 3.
        backend.put("bux_v1/app/buxOAd", "{\"code\":200,\"message\":\"ok\",\"data\":{\"ad_list\":["
                + "{\"ad_type\":\"2\",\"pic_url\":\"{backend}/ad/splash.png\",\"link_url\":\"\",\"down_time\":\"3\"}]}}");
        SplashActivity splash = startWithConsent(true);
        TextView skip = splash.findViewById(R.id.tv_skip);
        waitFor(() -> skip.getText().toString().startsWith("跳过广告"));

        // The tap lands on the ad picture, not on the skip label.
        splash.findViewById(R.id.iv_splash).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void whenTheAdRequestFailsTheSplashGoesOnToTheMainScreenWithoutAnAd() throws Exception {
        backend.put("bux_v1/app/buxOAd", "{\"code\":500,\"message\":\"服务器繁忙\",\"data\":null}");
        SplashActivity splash = startWithConsent(true);
        // A one-element array lets the lambda store the intent it polled.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        assertNotNull(next[0]);
        assertEquals(MainTabActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/app/buxOAd")));
        // Without an ad the skip label never shows.
        assertEquals(View.GONE, splash.findViewById(R.id.tv_skip).getVisibility());
        // the wait for the ad ends later and opens no second main screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second poll must find nothing, because getNextStartedActivity has already consumed
        // the first start.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anAdListThatComesAfterTheWaitLeavesTheSplashForTheMainScreenOnce() throws Exception {
        SplashActivity splash = startWithConsent(true, true);
        // the app's clocks (its looper's and the wall clock) pass WAIT_AD_TIME before the ad list's answer is handled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // idleFor moves only Robolectric's clock, so a real sleep also moves
        // System.currentTimeMillis on by the same 1300 ms.
        Thread.sleep(1300);
        // The held answers are released and the network threads are settled before the looper runs
        // 3 s to handle them.
        IoThreads.release();
        IoThreads.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/app/buxOAd")));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The late ad list must not start a second main screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.GONE, splash.findViewById(R.id.cl_ad).getVisibility());
    }

    @Test
    public void withoutASignedInUserTheLoginRouteIsTaken() throws Exception {
        SplashActivity splash = startWithConsent(false);
        // cpt_user's go_login opens the code login page from the application context
        Intent[] login = new Intent[1];
        // Polled on the application, because the login page is started from the application
        // context and not from the splash.
        waitFor(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertNotNull(login[0]);
        assertEquals(PhoneCodeLoginActivity.class.getName(), login[0].getComponent().getClassName());
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(login[0].getBooleanExtra("isshowback", true));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The app starting again from the launcher with consent (and a signed-in user) stored by an earlier run: its splash. */
    private SplashActivity startWithConsent(boolean signedIn) {
        // Answers normally, not held.
        return startWithConsent(signedIn, false);
    }

    /** As above; with answersLate the splash's requests are answered only at IoThreads.release(). */
    private SplashActivity startWithConsent(boolean signedIn, boolean answersLate) {
        // Consent is stored before onCreate, as if an earlier run had accepted the prompt.
        AppPrefs.getInstance().setPrivacyAgreed(true);
        if (signedIn) {
            UserEntity user = new UserEntity();
            user.setUid(10001);
            user.setNickname("小夏");
            user.setToken("token-10001");
            user.setIs_complete(1);
            ImSession.getInstance().saveUser(user);
        }
        ((IuApp) app).onCreate();
        // Called after onCreate so that the splash's requests reach this test's backend.
        ApiProvider.init(app, backend.url());
        Activity launcher = launchFromLauncher();
        // Holding starts only here: the launcher starts normally, and the requests of the splash
        // built on the next line wait for release.
        if (answersLate) {
            IoThreads.hold();
        }
        // With consent stored, the launcher goes on to the splash; the splash is built from that
        // started intent, as the system would build it.
        return Robolectric.buildActivity(SplashActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private Activity launchFromLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher entry through the package manager, so the test follows the
        // manifest rather than a class chosen by hand.
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        // Fails if the manifest's launcher stops being SplashPrivateActivity.
        assertEquals(SplashPrivateActivity.class.getName(), name);
        Activity activity = Robolectric.buildActivity(SplashPrivateActivity.class, main.setClassName(app, name)).setup().get();
        // Lets the launcher show its prompt before a test looks for it.
        idle();
        return activity;
    }

    private static String text(Dialog dialog, int id) {
        // A missing dialog fails here with a clear assertion instead of a NullPointerException.
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Half a second goes by, as between a user's taps (the dialogs ignore a repeat within 500 ms). */
    private static void idle() {
        IoThreads.settle();
        // 600 ms is more than the 500 ms within which the prompts ignore a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the main looper until the condition holds; answers come back on the network threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s of wall-clock time without failing; unlike Screens.waitFor, it
        // leaves the failure to the assertion that follows.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Each round moves the looper 100 ms and then sleeps 10 ms of real time, so that work
            // on the network threads can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
