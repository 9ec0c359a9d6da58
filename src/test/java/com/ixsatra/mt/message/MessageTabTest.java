package com.ixsatra.mt.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.ixsatra.mt.message.ui.ImChatActivity;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
        sendAs("10003", "阿青", "10001", "在吗");

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_msg).performClick();
        idle();

        assertFalse(main.isFinishing());
        View row = row(main.findViewById(R.id.rv_conversation), "阿青");
        assertEquals("在吗", text(row, R.id.tv_conversation_msg));
        assertEquals("1", text(row, R.id.tv_conversation_unread));
        sendAs("10003", "阿青", "10001", "人呢");
        assertEquals("人呢", text(row(main.findViewById(R.id.rv_conversation), "阿青"), R.id.tv_conversation_msg));
        assertEquals("2", text(row(main.findViewById(R.id.rv_conversation), "阿青"), R.id.tv_conversation_unread));
    }

    @Test
    public void aChatOpensFromTheListAndMessagesGoBothWays() throws Exception {
        startSignedIn(10001, "小夏");
        waitFor(() -> "10001".equals(V2TIMManager.getInstance().getLoginUser()));
        sendAs("10002", "阿木", "10001", "在吗");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_msg).performClick();
        idle();

        row(main.findViewById(R.id.rv_conversation), "阿木").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), next.getComponent().getClassName());
        ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class, next).setup().get();
        waitFor(() -> backend.requests().contains("GET bux_v1/user/buxGetUserInMessage {uid=10002}"));
        ChatLayout chatLayout = chat.findViewById(R.id.im_chat_layout);
        assertEquals("阿木", ((TextView) chat.findViewById(R.id.tv_iubar_title)).getText().toString());
        assertEquals("在吗", lastMessage(chatLayout));

        InputLayout input = chatLayout.getInputLayout();
        ((EditText) input.getChildAt(0)).setText("你好");
        input.getChildAt(2).performClick();
        idle();

        assertEquals("你好", lastMessage(chatLayout));
        assertEquals(Arrays.asList("你好", "在吗"), historyOf("10002", "10001"));
        sendAs("10002", "阿木", "10001", "晚上好");
        assertEquals("晚上好", lastMessage(chatLayout));
    }

    private static String lastMessage(ChatLayout chatLayout) {
        MessageListAdapter adapter = (MessageListAdapter) chatLayout.getMessageLayout().getAdapter();
        return String.valueOf(adapter.getItem(adapter.getItemCount() - 1).getExtra());
    }

    /** The texts a user's conversation with a peer holds, newest first (read as that user, then back). */
    private static List<String> historyOf(String owner, String peer) {
        String me = V2TIMManager.getInstance().getLoginUser();
        List<String> texts = new ArrayList<>();
        V2TIMManager.getInstance().login(owner, "", null);
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                for (V2TIMMessage message : messages) {
                    texts.add(message.getTextElem().getText());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        V2TIMManager.getInstance().login(me, "", null);
        idle();
        return texts;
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

    /** The row of the conversation with the named peer, laid out as on a phone screen. */
    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_conversation_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no conversation with " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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
