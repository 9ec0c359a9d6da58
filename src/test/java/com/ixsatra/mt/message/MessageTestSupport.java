package com.ixsatra.mt.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsatra.mt.IoThreads;
import com.ixsatra.mt.R;
import com.ixsatra.mt.application.IuApp;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.ui.splash.SplashActivity;
import com.ixsatra.mt.ui.splash.SplashPrivateActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * What the message tests share: the app started for a signed-in user, other users of the IM
 * (signed in on the same in-process IM, as a second phone would be) and the screens the app opens.
 */
final class MessageTestSupport {

    private MessageTestSupport() {
    }

    /** The app starts as for a user who signed in earlier, and signs in to the IM. */
    static void startSignedIn(BackendStandIn backend, long uid, String nickname) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance().setPrivacyAgreed(true);
        UserEntity user = new UserEntity();
        user.setUid(uid);
        user.setNickname(nickname);
        user.setToken("token-" + uid);
        user.setIs_complete(1);
        ImSession.getInstance().saveUser(user);
        STARTED.clear();
        System.setProperty("mt.base_url", backend.url());
        ((IuApp) app).onCreate();
        ApiProvider.init(app, backend.url());
        waitFor(() -> String.valueOf(uid).equals(V2TIMManager.getInstance().getLoginUser()));
    }

    /** The main screen, reached as the app reaches it: the launcher, then the splash's ad skipped. */
    static MainTabActivity openMainScreen() throws InterruptedException {
        return openMainScreen(null);
    }

    /** The main screen, reached from a launch that carries the extras (as a tapped push notification's). */
    static MainTabActivity openMainScreen(Bundle launchExtras) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        if (launchExtras != null) {
            main.putExtras(launchExtras);
        }
        Activity launcher = started(Robolectric.buildActivity(SplashPrivateActivity.class, main).setup()).get();
        idle();
        SplashActivity splash = started(Robolectric.buildActivity(SplashActivity.class, shadowOf(launcher).getNextStartedActivity()).setup()).get();
        TextView skip = splash.findViewById(R.id.tv_skip);
        waitFor(() -> skip.getText().toString().startsWith("跳过广告"));
        skip.performClick();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        MainTabActivity screen = started(Robolectric.buildActivity(MainTabActivity.class, next).setup()).get();
        idle();
        return screen;
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> started(ActivityController<T> controller) {
        STARTED.add(controller);
        return controller;
    }

    /** The user leaves the app (home key): the screens openMainScreen opened stop. */
    static void toBackground() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).pause().stop();
        }
        STARTED.clear();
        idle();
    }

    /** Another user sends; the app's user is current on the IM again afterwards. */
    static void sendAs(String from, String nickname, String to, V2TIMMessage message) {
        String me = V2TIMManager.getInstance().getLoginUser();
        V2TIMManager.getInstance().login(from, "", null);
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickname);
        V2TIMManager.getInstance().setSelfInfo(info, null);
        V2TIMManager.getMessageManager().sendMessage(message, to, null, 0, false, null, null);
        V2TIMManager.getInstance().login(me, "", null);
        idle();
    }

    static void sendTextAs(String from, String nickname, String to, String text) {
        sendAs(from, nickname, to, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    /** A custom message as the app's server and users send them: {"type", "biz": base64 protobuf}. */
    static void sendBizAs(String from, String nickname, String to, int type, byte[] biz) throws Exception {
        String json = new JSONObject().put("type", type).put("biz", Base64.encodeToString(biz, Base64.NO_WRAP)).toString();
        sendAs(from, nickname, to, V2TIMManager.getMessageManager().createCustomMessage(json.getBytes()));
    }

    /** A custom message with a JSON body: {"type", "data": {...}}. */
    static void sendDataAs(String from, String nickname, String to, int type, JSONObject data) throws Exception {
        String json = new JSONObject().put("type", type).put("data", data).toString();
        sendAs(from, nickname, to, V2TIMManager.getMessageManager().createCustomMessage(json.getBytes()));
    }

    /** The activity the app asked to start last, as the system would start it. */
    static <T extends Activity> T startedActivity(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return started(Robolectric.buildActivity(type, next).setup()).get();
    }

    /** The first view under root showing the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The chat input's text field. */
    static EditText input(ChatLayout chatLayout) {
        return (EditText) first(chatLayout.getInputLayout(), EditText.class);
    }

    private static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The summary of the last message the chat shows. */
    static String lastMessage(ChatLayout chatLayout) {
        MessageListAdapter adapter = (MessageListAdapter) chatLayout.getMessageLayout().getAdapter();
        return String.valueOf(adapter.getItem(adapter.getItemCount() - 1).getExtra());
    }

    /** A user's conversation with a peer, newest first, read as that user (the app's user is current again after). */
    static List<V2TIMMessage> conversationOf(String owner, String peer) {
        String me = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMMessage> got = new ArrayList<>();
        V2TIMManager.getInstance().login(owner, "", null);
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                got.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        V2TIMManager.getInstance().login(me, "", null);
        idle();
        return got;
    }

    /** The texts of the messages, or their custom payloads ("sound" for a voice message). */
    static List<String> contents(List<V2TIMMessage> messages) {
        List<String> out = new ArrayList<>();
        for (V2TIMMessage message : messages) {
            out.add(message.getTextElem() != null ? message.getTextElem().getText()
                    : message.getSoundElem() != null ? "sound" : new String(message.getCustomElem().getData()));
        }
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the view out as on a phone screen, so lists bind their rows. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static void idle() {
        IoThreads.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the main looper until the condition holds; network answers come on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
