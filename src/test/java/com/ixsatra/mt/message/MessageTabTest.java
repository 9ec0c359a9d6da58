package com.ixsatra.mt.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.ixsatra.mt.R;
import com.ixsatra.mt.application.IuApp;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The messages tab of the main screen: the signed-in user's conversations, from the IM. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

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
    public void theMessagesTabListsTheConversationsOfTheSignedInUser() throws Exception {
        startSignedIn(10001, "小夏");
        waitFor(() -> "10001".equals(V2TIMManager.getInstance().getLoginUser()));

        sendAs("10002", "阿木", "10001", "在吗");

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_msg).performClick();
        idle();

        assertFalse(main.isFinishing());
        RecyclerView list = main.findViewById(R.id.rv_conversation);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("阿木", text(list, R.id.tv_conversation_name));
        assertEquals("在吗", text(list, R.id.tv_conversation_msg));
        assertEquals("1", text(list, R.id.tv_conversation_unread));
    }

    /** Another user, signed in on this JVM's IM, sends a text; the app's user is made current again after. */
    private static void sendAs(String from, String nickname, String to, String text) throws InterruptedException {
        String me = V2TIMManager.getInstance().getLoginUser();
        V2TIMManager.getInstance().login(from, "", null);
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickname);
        V2TIMManager.getInstance().setSelfInfo(info, null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text), to, null,
                0, false, null, null);
        V2TIMManager.getInstance().login(me, "", null);
        idle();
    }

    private static String text(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private void startSignedIn(long uid, String nickname) {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance().setPrivacyAgreed(true);
        UserEntity user = new UserEntity();
        user.setUid(uid);
        user.setNickname(nickname);
        user.setToken("token-" + uid);
        user.setIs_complete(1);
        ImSession.getInstance().saveUser(user);
        // the other areas' pages are not in this build: plain pages stand in for them
        CC.registerComponent(pages("cpt_hall"));
        CC.registerComponent(pages("cpt_user"));
        System.setProperty("mt.base_url", backend.url());
        ((IuApp) app).onCreate();
        ApiProvider.init(app, backend.url());
    }

    private static IComponent pages(String name) {
        return new IComponent() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public boolean onCall(CC cc) {
                if ("a_get_fg".equals(cc.getActionName())) {
                    String key = "cpt_hall".equals(name) ? ("home".equals(cc.getParamItem("kpm")) ? "dt_home_fg" : "dt_hall_fg")
                            : ("follow".equals(cc.getParamItem("kpm")) ? "dt_square_fg" : "dt_mine_fg");
                    CC.sendCCResult(cc.getCallId(), CCResult.success(key, new Fragment()));
                }
                return false;
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
