package com.ixsatra.mt.message;

import static com.ixsatra.mt.message.MessageTestSupport.idle;
import static com.ixsatra.mt.message.MessageTestSupport.startSignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.ui.splash.SplashPrivateActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

/** IM sign-in when the app starts, and what happens when the account signs in on another phone. */
@RunWith(RobolectricTestRunner.class)
public class ImSignInTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn(0).start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theAppSignsInToImAtStartAndSignsOutWhenTheAccountIsUsedElsewhere() throws Exception {
        startSignedIn(backend, 10001, "小夏");

        assertEquals("10001", V2TIMManager.getInstance().getLoginUser());
        assertTrue(backend.requests().contains("GET bux_v1/user/getUserCheck {}"));

        V2TIMManager.kickOffline("10001");
        idle();

        assertNull(ImSession.getInstance().getUser());
        assertNull(V2TIMManager.getInstance().getLoginUser());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashPrivateActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(ImSession.getInstance().isLoggedIn());
    }
}
