/*
 * Runs the push-channel choice once for each phone maker in the table. For each, it switches the
 * Robolectric build's manufacturer and re-initialises the IM push component. It then waits until
 * the IM's offline-push record for user 10001 starts with that maker's business id, and checks the
 * record against the token PushTokenManager holds. The second test calls the Xiaomi receiver's
 * click callback directly and checks that the splash screen starts with offlineType 2 and tabIndex
 * 3.
 */
package com.ixsatra.mt.message;

import static com.ixsatra.mt.message.MessageTestSupport.idle;
import static com.ixsatra.mt.message.MessageTestSupport.startSignedIn;
import static com.ixsatra.mt.message.MessageTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.message.third.upush.notify.PushTokenManager;
import com.ixsatra.mt.message.third.upush.receiver.HUAWEIPushService;
import com.ixsatra.mt.message.third.upush.receiver.XiaomiMsgReceiver;
import com.ixsatra.mt.ui.splash.SplashActivity;
import com.tencent.imsdk.v2.V2TIMOfflinePushManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import backend.BackendStandIn;

/** On a push vendor's phone, that vendor's token reaches the IM's offline push, under the vendor's business id. */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTokenTest {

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
    public void eachVendorsTokenReachesTheImUnderItsBusinessId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startSignedIn(backend, 10001, "小夏");
        idle();
        // The Umeng token from sign-in; each vendor token found later must differ from it, showing
        // that the vendor channel, not Umeng, supplied it.
        String umengToken = AppGlobals.extraText;

        // Pairs of a manufacturer string, as ShadowBuild reports it, and the business id its
        // record must start with.
        String[][] vendors = {{"Xiaomi", "25147"}, {"HUAWEI", "25390"}, {"Meizu", "16603"}, {"vivo", "16601"}, {"OPPO", "16602"}};
        for (String[] vendor : vendors) {
            ShadowBuild.setManufacturer(vendor[0]);
            // Re-run after every manufacturer change, so the component picks the channel for the
            // maker now reported.
            CcRouter.initImpushComponet(app);
            // String.valueOf turns a still-missing record into "null", so the wait keeps polling
            // instead of throwing.
            waitFor(() -> String.valueOf(V2TIMOfflinePushManager.offlinePushOf("10001")).startsWith(vendor[1] + ":"));
            String token = PushTokenManager.getInstance().getToken();
            assertEquals(vendor[1] + ":" + token, V2TIMOfflinePushManager.offlinePushOf("10001"));
            assertNotEquals(umengToken, token);
            if (vendor[0].equals("HUAWEI")) {
                // HMS hands the token to the app's push service too, which the system starts (off the main thread)
                waitFor(() -> shadowOf(app).peekNextStartedService() != null);
                Intent hms = shadowOf(app).getNextStartedService();
                // The service is run by hand with the intent it was sent; its "token" extra must
                // end up as PushTokenManager's token.
                Robolectric.buildService(HUAWEIPushService.class, hms).create().startCommand(0, 1);
                assertEquals(hms.getStringExtra("token"), PushTokenManager.getInstance().getToken());
            }
        }
    }

    @Test
    public void aTapOnAVendorNotificationStartsTheAppFromTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startSignedIn(backend, 10001, "小夏");

        // An empty MiPushMessage is passed, so the splash intent's extras checked below come from
        // the receiver, not from the message.
        new XiaomiMsgReceiver().onNotificationMessageClicked(app, new MiPushMessage());

        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(2, splash.getIntExtra("offlineType", -1));
        assertEquals(3, splash.getIntExtra("tabIndex", -1));
    }
}
