/*
 * Checks push registration across sign-in and the main screen. After sign-in, the Umeng device
 * token sits in AppGlobals.extraText. Once the main screen opens, the IM's offline-push record for
 * user 10001 must become that token under business id 0.
 */
package com.ixsatra.mt.message;

import static com.ixsatra.mt.message.MessageTestSupport.idle;
import static com.ixsatra.mt.message.MessageTestSupport.openMainScreen;
import static com.ixsatra.mt.message.MessageTestSupport.startSignedIn;
import static com.ixsatra.mt.message.MessageTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;

import com.ixsatra.mt.common.base.AppGlobals;
import com.tencent.imsdk.v2.V2TIMOfflinePushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

/** The app registers for push when it starts; on a phone of no push vendor the Umeng device token is the IM's. */
@RunWith(RobolectricTestRunner.class)
public class PushRegisterTest {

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
    public void theAppRegistersForPushAtStartAndTheImGetsTheDeviceTokenOnTheMainScreen() throws Exception {
        startSignedIn(backend, 10001, "小夏");
        // Lets the start-up work queued on the main looper finish before the token is read.
        idle();
        String deviceToken = AppGlobals.extraText;
        assertNotNull(deviceToken);

        openMainScreen();

        // The record reads as "businessId:token"; the final value it must reach carries business
        // id 0.
        waitFor(() -> ("0:" + deviceToken).equals(V2TIMOfflinePushManager.offlinePushOf("10001")));
    }
}
