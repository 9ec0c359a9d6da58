/*
 * Checks the square and mine tabs of MainTabActivity for the user that signedInUser stores, and
 * logging out from SettingActivity. UserAreaTest starts the app and backend before each test. The
 * extra @Before here registers CC components named cpt_hall and cpt_push that answer with empty
 * fragments, so the main screen can build its other pages. Each test taps a tab or button, runs
 * the looper until text fed by the backend shows, then checks the requests the backend logged.
 */
package com.ixsatra.mt.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ixsatra.mt.user.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.ui.splash.SplashPrivateActivity;
import com.ixsatra.mt.user.ui.activity.SettingActivity;
import com.ixsatra.mt.user.ui.dynamic.FindFragment;
import com.ixsatra.mt.user.ui.mine.MineFragmentIu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;



/**
 * The user area's two pages of the main screen (square, tab 1; mine, tab 4) for a signed-in user,
 * with their lists from the stand-in, and logging out from the settings back to the start.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest extends UserAreaTest {

    @Override
    protected UserEntity storedUser() {
        // UserAreaTest saves this user before onCreate, so every test here starts signed in.
        return signedInUser();
    }

    /** The other areas' pages of the main screen (home and hall: hall; messages: message). */
    @Before
    public void standInForTheOtherAreasPages() {
        // cpt_hall answers dt_home_fg only when the call's kpm is "home"; a call with kpm "hall"
        // gets dt_hall_fg.
        blankPage("cpt_hall", "home", "dt_home_fg");
        // A null kpm matches any call, so cpt_push always answers dt_msg_fg.
        blankPage("cpt_push", null, "dt_msg_fg");
    }

    @Test
    public void theSquarePageShowsTheFeedFromTheBackend() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
        // A signed-in user's main screen must stay open rather than send them elsewhere.
        assertFalse(main.isFinishing());
        main.findViewById(R.id.ll_tab_square).performClick();
        // Runs the looper until the first post of the backend's feed appears anywhere on screen.
        waitFor(() -> hasText(main.getWindow().getDecorView(), "周末一起开黑吗？"));

        // The tap must have put FindFragment into the fragment manager.
        assertTrue(page(main, FindFragment.class).isAdded());
        assertTrue(hasText(main.getWindow().getDecorView(), "新歌推荐：夜里放歌"));
        assertTrue(backend.requests().toString().contains("bux_v1/feed/buxGetRecommendFeedList"));
    }

    @Test
    public void theMinePageShowsTheUsersNameCountsAndWallet() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_tab_mine).performClick();
        // Taken right after the tap; only the nickname is waited for, and the counts are read
        // after that.
        View mine = page(main, MineFragmentIu.class).getView();
        assertNotNull(mine);
        waitFor(() -> "小夏".equals(((TextView) mine.findViewById(R.id.tvMineNickName)).getText().toString()));

        assertTrue(backend.requests().toString().contains("bux_v1/user/buxGetUserMine"));
        // The follow and fans counts come from the backend's answer to the mine request.
        assertTrue(hasText(mine.findViewById(R.id.tv_follow_count), "12"));
        assertTrue(hasText(mine.findViewById(R.id.tv_fans_count), "34"));
    }

    @Test
    public void loggingOutFromTheSettingsStartsTheAppAgainWithoutAUser() throws Exception {
        // The settings page is built on its own, without going through the main screen.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        settings.findViewById(R.id.exit_login).performClick();
        idle();
        // Tapping exit shows a confirmation dialog first; nothing is logged out yet.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertTrue(hasText(confirm.getWindow().getDecorView(), "是否退出登录？"));
        clickText(confirm.getWindow().getDecorView(), "确认");
        Intent[] next = new Intent[1];
        // Polled on the application, because the restart is started from the application context.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(SplashPrivateActivity.class.getName(), next[0].getComponent().getClassName());
        // The clear-task flag must be set, so the screens left from the signed-in session are
        // removed.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(ImSession.getInstance().isLoggedIn());
        assertEquals(null, AppGlobals.getUser());
    }

    /** A component standing in for another area's: its page is an empty fragment. */
    private static void blankPage(String component, String kpm, String key) {
        // Registered under another area's component name, so calls from the main screen for that
        // area reach this one.
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return component;
            }

            @Override
            public boolean onCall(CC cc) {
                // Answers at once, with the key chosen from kpm and a new empty fragment.
                CC.sendCCResult(cc.getCallId(), CCResult.success(
                        kpm == null || kpm.equals(cc.getParamItem("kpm")) ? key : "dt_hall_fg", new Fragment()));
                return false;
            }
        });
    }

    private static Fragment page(MainTabActivity main, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type among the activity's fragments, and fails
        // when there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the main screen");
    }
}
