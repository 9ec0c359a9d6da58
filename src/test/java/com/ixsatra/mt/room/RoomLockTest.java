package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.utils.prefs.SharedPreferencesUtils;
import com.ixsatra.mt.messages.RoomPassword;
import com.ixsatra.mt.model.presenter.StartupPresenter;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.callback.RoomLiveManager;
import com.ixsatra.mt.ui.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * A room locked while the user has it minimised, in a JVM of its own: the lock's password prompt
 * opens over the page on top, which the app tracks from the first start in a JVM on.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomLockTest extends RoomTestBase {

    @Test
    public void aRoomLockedWhileMinimisedAsksForItsPasswordOverTheMainScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        RoomActivity room = enter(ROOM);
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // back on the main screen (its tabs as the splash stored them)
        StartupPresenter tabs = new StartupPresenter();
        tabs.loadHallTabs();
        tabs.loadHomeTabs();
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance("sp_iu_tab_key");
        waitFor(() -> !prefs.getString("sp_hall_tab_key").isEmpty() && !prefs.getString("sp_home_tab_key").isEmpty());
        open(MainTabActivity.class, null);
        idle();

        serverSays(13, RoomPassword.newBuilder().setIsLock(1).build());
        waitFor(() -> dialogWith(R.id.ed_paw) != null);
        Dialog prompt = dialogWith(R.id.ed_paw);
        ((EditText) prompt.findViewById(R.id.ed_paw)).setText("1234");
        prompt.findViewById(R.id.tv_message_confirm).performClick();
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxPassword {rid=101, password=1234, action=3}"));
        waitFor(() -> !prompt.isShowing());
        assertEquals(101, RoomLiveManager.getInstance().getMRoomInfo().getRid());
    }
}
