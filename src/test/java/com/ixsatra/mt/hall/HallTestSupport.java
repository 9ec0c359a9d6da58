package com.ixsatra.mt.hall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.ixsatra.mt.application.IuApp;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.prefs.SharedPreferencesUtils;
import com.ixsatra.mt.model.presenter.StartupPresenter;
import com.ixsatra.mt.ui.main.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * A signed-in user's app started against the backend stand-in, up to the main screen. The pages
 * of the other areas (square, messages, mine) are plain pages here, so the main screen stays open.
 */
final class HallTestSupport {
    final BackendStandIn backend;
    final Application app = RuntimeEnvironment.getApplication();

    HallTestSupport() throws Exception {
        backend = new BackendStandIn(0).start();
        System.setProperty("mt.base_url", backend.url());
        AppPrefs.getInstance().setPrivacyAgreed(true);
        UserEntity user = new UserEntity();
        user.setUid(10001);
        user.setNickname("小夏");
        user.setToken("token-10001");
        user.setPhone("13800000000");
        user.setIs_complete(1);
        ImSession.getInstance().saveUser(user);
        ((IuApp) app).onCreate();
        ApiProvider.init(app, backend.url());
        pages("cpt_user");
        pages("cpt_push");
        // the page tabs an earlier start's splash stored
        StartupPresenter tabs = new StartupPresenter();
        tabs.loadHallTabs();
        tabs.loadHomeTabs();
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance("sp_iu_tab_key");
        waitFor(() -> !prefs.getString("sp_hall_tab_key").isEmpty() && !prefs.getString("sp_home_tab_key").isEmpty());
    }

    private static void pages(String name) {
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public boolean onCall(CC cc) {
                if ("a_get_fg".equals(cc.getActionName())) {
                    String key = "cpt_push".equals(name) ? "dt_msg_fg" : "mine".equals(cc.getParamItem("kpm")) ? "dt_mine_fg" : "dt_square_fg";
                    CC.sendCCResult(cc.getCallId(), CCResult.success(key, new Fragment()));
                }
                return false;
            }
        });
    }

    MainTabActivity main() throws InterruptedException {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
        return main;
    }

    void stop() {
        backend.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the main looper until the condition holds; answers come back on the network threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The texts shown under root, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
