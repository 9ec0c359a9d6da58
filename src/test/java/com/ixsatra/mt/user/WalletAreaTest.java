package com.ixsatra.mt.user;

import static com.ixsatra.mt.user.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.ixsatra.mt.R;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.ui.main.MainTabActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * A signed-in user's app on the main screen, from where the wallet, settings, update, H5, youth
 * and prefetch jobs start; the home, hall and message pages are plain pages here.
 */
public abstract class WalletAreaTest extends UserAreaTest {

    @Override
    protected UserEntity storedUser() {
        UserEntity user = new UserEntity();
        user.setUid(10086);
        user.setNickname("夏天");
        user.setPhone("13800138000");
        user.setToken("token-10086");
        user.setIs_complete(1);
        return user;
    }

    @Before
    public void plainPagesForTheOtherAreas() {
        for (String component : new String[]{"cpt_hall", "cpt_push"}) {
            CC.registerComponent(new IComponent() {
                @Override
                public String getName() {
                    return component;
                }

                @Override
                public boolean onCall(CC cc) {
                    String key = "cpt_push".equals(component) ? "dt_msg_fg"
                            : "home".equals(cc.getParamItem("kpm")) ? "dt_home_fg" : "dt_hall_fg";
                    CC.sendCCResult(cc.getCallId(), CCResult.success(key, new Fragment()));
                    return false;
                }
            });
        }
    }

    protected MainTabActivity mainScreen() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Screens.idle();
        return main;
    }

    /** The main screen on the mine tab. */
    protected MainTabActivity mineTab() {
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
