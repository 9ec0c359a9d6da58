/*
 * Checks that prefs written through one object are seen by others: privacy consent through
 * AppPrefs, a switch written by PrefsStore and read by SpUtils, the IM notice count read back as
 * the unread count, and a saved user that new ImSession instances see until clearUser.
 */
package com.ixsatra.mt.common.utils.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings and the signed-in user outlive the objects that wrote them. */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void privacyConsentIsStoredAndEnablesTheApp() {
        // In a fresh test application isEnabled starts false, and it turns true only once consent
        // is stored.
        assertFalse(AppPrefs.getInstance().isEnabled());

        AppPrefs.getInstance().setPrivacyAgreed(true);

        assertTrue(AppPrefs.getInstance().isEnabled());
        Context context = RuntimeEnvironment.getApplication();
        // Reading the raw app_prefs file shows the flag is stored under privacy_agreed, not only
        // held in memory.
        assertTrue(context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("privacy_agreed", false));
    }

    /** The settings page writes the vibration switch under one name, the push handler reads it under another. */
    @Test
    public void valueWrittenByOneStoreNameIsReadByTheOther() {
        PrefsStore.putBoolean("sp_en_able_msg_vibrator", false);

        // The default passed is true and the stored value false, so reading false proves the
        // stored value was found.
        assertFalse(SpUtils.getBoolean("sp_en_able_msg_vibrator", true));
    }

    @Test
    public void noticeCountSetByTheImIsTheUnreadCountOfTheBadge() {
        AppGlobals.setNoticeCount(4);

        assertEquals(4, AppPrefs.getInstance().getUnreadCount());
    }

    @Test
    public void savedUserIsSignedInForANewSessionAndGoneAfterLogout() {
        UserEntity user = new UserEntity();
        user.setToken("t-1");
        user.setMoney(12L);
        ImSession.getInstance().saveUser(user);

        // The anonymous subclass is a new instance, not getInstance's, so these checks show the
        // user was read back from what saveUser stored.
        ImSession fresh = new ImSession() { };
        assertTrue(fresh.isLoggedIn());
        assertEquals("t-1", fresh.getUser().getToken());
        assertEquals(12L, fresh.getUser().getMoney());

        fresh.clearUser();
        assertNull(new ImSession() { }.getUser());
    }
}
