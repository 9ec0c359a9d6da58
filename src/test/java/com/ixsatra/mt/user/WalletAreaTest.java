package com.ixsatra.mt.user;

import static com.ixsatra.mt.user.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.prefs.SharedPreferencesUtils;
import com.ixsatra.mt.model.presenter.StartupPresenter;
import com.ixsatra.mt.ui.main.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A signed-in user's app on the main screen, from where the wallet, settings, update, H5, youth
 * and prefetch jobs start.
 */
public abstract class WalletAreaTest extends UserAreaTest {

    @Override
    protected UserEntity storedUser() {
        return signedInUser();
    }

    /** The last main screen opened, for a test that must close it. */
    protected ActivityController<MainTabActivity> opened;

    /** The main screen, with the page tabs an earlier start's splash stored. */
    protected MainTabActivity mainScreen() throws InterruptedException {
        StartupPresenter tabs = new StartupPresenter();
        tabs.loadHallTabs();
        tabs.loadHomeTabs();
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance("sp_iu_tab_key");
        waitFor(() -> !prefs.getString("sp_hall_tab_key").isEmpty() && !prefs.getString("sp_home_tab_key").isEmpty());
        opened = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = opened.get();
        Screens.idle();
        return main;
    }

    /** The main screen on the mine tab. */
    protected MainTabActivity mineTab() throws InterruptedException {
        MainTabActivity main = mainScreen();
        main.findViewById(R.id.ll_tab_mine).performClick();
        Screens.idle();
        return main;
    }

    /** The next screen the app started, which must be a T, opened as the system would. */
    protected <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
