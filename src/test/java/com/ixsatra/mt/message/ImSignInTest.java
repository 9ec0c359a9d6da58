/*
 * Follows the IM login through a whole session: start-up with a saved user, a forced logout when
 * the IM kicks the account offline, and a new login through the phone-code screen. At each stage
 * the test checks the IM's current login user, the saved session and the backend's recorded
 * requests. The restart goes through the same launcher and splash activities the app uses on a
 * normal launch. It ends by sending one notice, which shows that the IM listeners were registered
 * only once across both logins.
 */
package com.ixsatra.mt.message;

import static com.ixsatra.mt.message.MessageTestSupport.idle;
import static com.ixsatra.mt.message.MessageTestSupport.sendBizAs;
import static com.ixsatra.mt.message.MessageTestSupport.startSignedIn;
import static com.ixsatra.mt.message.MessageTestSupport.startedActivity;
import static com.ixsatra.mt.message.MessageTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.ui.splash.SplashActivity;
import com.ixsatra.mt.ui.splash.SplashPrivateActivity;
import com.ixsatra.mt.user.ui.login.PhoneCodeLoginActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

/** IM sign-in when the app starts and at a login, and what happens when the account signs in on another phone. */
@RunWith(RobolectricTestRunner.class)
public class ImSignInTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // A new backend for each test, stopped in tearDown, so requests() holds only this test's
        // calls.
        backend = new BackendStandIn(0).start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theAppSignsInToImAtStartOutWhenTheAccountIsUsedElsewhereAndInAgainAtTheNextLogin() throws Exception {
        startSignedIn(backend, 10001, "小夏");

        // startSignedIn returns only once this matches, so the assertion pins the exact id string.
        assertEquals("10001", V2TIMManager.getInstance().getLoginUser());
        // Start-up also calls the user-check endpoint; requests() records each call as method,
        // path and parameters.
        assertTrue(backend.requests().contains("GET bux_v1/user/getUserCheck {}"));

        // Forces 10001 off the IM; idle lets the app's listener react on the main looper.
        V2TIMManager.kickOffline("10001");
        idle();

        // The kick clears the saved user, logs the IM out and queues a restart at
        // SplashPrivateActivity.
        assertNull(ImSession.getInstance().getUser());
        assertNull(V2TIMManager.getInstance().getLoginUser());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashPrivateActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(ImSession.getInstance().isLoggedIn());

        // the app starts over into the login route; the code login opens the main screen
        Activity launcher = Robolectric.buildActivity(SplashPrivateActivity.class, restart).setup().get();
        idle();
        // No user is saved now, so the splash must route to the phone-code login instead of the
        // main screen.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        // The next start is queued off the main thread, so the test polls with peek, which leaves
        // the intent in place for startedActivity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PhoneCodeLoginActivity login = startedActivity(PhoneCodeLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        // The privacy agreement is ticked before the login button is pressed; idle lets that click
        // take effect.
        login.findViewById(R.id.view_agree_privacy_placeholder).performClick();
        idle();
        // The login request runs on another thread; the wait ends when the main screen's intent is
        // queued.
        login.findViewById(R.id.tv_jump).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        startedActivity(MainTabActivity.class);

        // The uid now comes from this login, not from startSignedIn, so the expected IM user is
        // read from AppGlobals.
        String me = String.valueOf(AppGlobals.getUid());
        assertEquals(me, V2TIMManager.getInstance().getLoginUser());
        // the IM's listeners are not added a second time: a notice counts once
        int notices = AppGlobals.noticeCount;
        // The count is read just before this send, so only the rise caused by this one empty
        // type-200000 message is checked.
        sendBizAs("10000003", "系统", me, 200000, new byte[0]);
        assertEquals(notices + 1, AppGlobals.noticeCount);
    }
}
