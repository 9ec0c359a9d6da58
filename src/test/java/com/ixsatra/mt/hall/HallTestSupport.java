package com.ixsatra.mt.hall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.ixsatra.mt.IoThreads;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * A signed-in user's app started against the backend stand-in, up to the main screen. The pages
 * of the other areas (square, messages, mine) are plain pages here, so the main screen stays open.
 */
public final class HallTestSupport {
    final BackendStandIn backend;
    final Application app = RuntimeEnvironment.getApplication();

    private static long lastUptime;
    private org.robolectric.android.controller.ActivityController<MainTabActivity> controller;

    HallTestSupport() throws Exception {
        // each test's clock starts again, but dialogs ignore a show within 500 ms of the last one,
        // whichever test made it: time goes on from where the last test left it
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, lastUptime - SystemClock.uptimeMillis()) + 1000));
        backend = new BackendStandIn(0).start();
        System.setProperty("mt.base_url", backend.url());
        AppPrefs.getInstance().setPrivacyAgreed(true);
        UserEntity user = new UserEntity();
        user.setUid(10001);
        user.setNickname("小夏");
        user.setToken("token-10001");
        user.setPhone("13800138000");
        user.setRid(104);
        user.setHeadimage("");
        user.setIs_complete(1);
        ImSession.getInstance().saveUser(user);
        ((IuApp) app).onCreate();
        ApiProvider.init(app, backend.url());
        pages("cpt_user");
        pages("cpt_push");
        pages("cpt_lroom");
        // the page tabs an earlier start's splash stored
        StartupPresenter tabs = new StartupPresenter();
        tabs.loadHallTabs();
        tabs.loadHomeTabs();
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance("sp_iu_tab_key");
        waitFor(() -> !prefs.getString("sp_hall_tab_key").isEmpty() && !prefs.getString("sp_home_tab_key").isEmpty());
    }

    /** The calls the other areas' components got, as "component action kpm". */
    final List<String> calls = new ArrayList<>();
    /** The last call to each component, for its parameters. */
    final java.util.Map<String, CC> lastCall = new java.util.HashMap<>();

    /** Records each call; a page asked for is a plain page. */
    private void pages(String name) {
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public boolean onCall(CC cc) {
                calls.add(name + " " + cc.getActionName() + " " + cc.getParamItem("kpm"));
                lastCall.put(name, cc);
                if ("a_get_fg".equals(cc.getActionName())) {
                    String key = "cpt_push".equals(name) ? "dt_msg_fg" : "mine".equals(cc.getParamItem("kpm")) ? "dt_mine_fg" : "dt_square_fg";
                    CC.sendCCResult(cc.getCallId(), CCResult.success(key, new Fragment()));
                }
                return false;
            }
        });
    }

    /** The main screen, once the user has closed the youth-mode notice it shows first. */
    MainTabActivity main() throws InterruptedException {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = controller.get();
        waitFor(() -> dialogWith(com.ixsatra.mt.R.id.tv_know) != null);
        dialogWith(com.ixsatra.mt.R.id.tv_know).findViewById(com.ixsatra.mt.R.id.tv_know).performClick();
        idle();
        return main;
    }

    /** The test is over: the main screen goes (its pages would otherwise answer the next test's events). */
    void stop() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        lastUptime = SystemClock.uptimeMillis();
        backend.stop();
    }

    static void idle() {
        IoThreads.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the main looper until the condition holds; answers come back on the network threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The showing dialog that holds view id, or null. */
    static android.app.Dialog dialogWith(int id) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** The text of the last toast (utilcode's toasts carry it in their own view). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null ? text : String.join("", texts(toast.getView()));
    }

    /** The texts shown under root, in order. */
    public static List<String> texts(View root) {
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
