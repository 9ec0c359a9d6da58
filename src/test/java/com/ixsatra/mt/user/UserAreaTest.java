package com.ixsatra.mt.user;

import android.app.Application;
import android.view.View;

import com.ixsatra.mt.application.IuApp;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

/**
 * The app started again as the launcher would, with privacy consent stored and the backend
 * stand-in answering; signed in when the test class names a user an earlier run left in the prefs.
 */
public abstract class UserAreaTest {

    protected BackendStandIn backend;
    protected Application app;

    /** The user a previous run signed in, or null for none. */
    protected UserEntity storedUser() {
        return null;
    }

    /** The user 13800138000 of the stand-in data (uid 10001, room 104), signed in with a complete profile. */
    protected static UserEntity signedInUser() {
        UserEntity user = new UserEntity();
        user.setUid(10001);
        user.setNickname("小夏");
        user.setPhone("13800138000");
        user.setToken("token-10001");
        user.setRid(104);
        user.setIs_complete(1);
        return user;
    }

    @Before
    public void startTheApp() throws Exception {
        backend = new BackendStandIn(0).start();
        if (System.getProperty("mt.base_url") == null) { // unless the test class chose the app's port
            System.setProperty("mt.base_url", backend.url());
        }
        app = RuntimeEnvironment.getApplication();
        ImSession.getInstance().clearUser();
        AppGlobals.currentUser = null;
        AppPrefs.getInstance().setPrivacyAgreed(true);
        if (storedUser() != null) {
            ImSession.getInstance().saveUser(storedUser());
        }
        ((IuApp) app).onCreate();
        ApiProvider.init(app, backend.url());
        // the tap filter is static and the clock starts over in each test: forget the last test's tap
        // (a tap on a view no screen has, so a later tap on any view passes)
        View nothing = new View(app);
        nothing.setId(View.generateViewId());
        ClickUtils.isFastClick(nothing);
    }

    @After
    public void stopTheBackend() {
        ImSession.getInstance().clearUser();
        backend.stop();
    }
}
