package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.MessageLite;
import com.ixsatra.mt.IoThreads;
import com.ixsatra.mt.R;
import com.ixsatra.mt.application.IuApp;
import com.ixsatra.mt.arch.mvvm.log.Base64FileUtils;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.hall.HallTestSupport;
import com.ixsatra.mt.messages.EnterRoom;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.RoomState;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * A voice room, entered as user 10001 (小夏) through the app's routes against the backend
 * stand-in. The room's live channel is its IM group: a test plays the room server and the other
 * people in the room by sending into that group as other IM users.
 */
abstract class RoomTestBase {

    protected static final String ME = "10001";
    protected static final String ROOM = "101";
    /** The room entered last: its IM group is the one the server and the others speak in. */
    protected static String group = ROOM;

    protected BackendStandIn backend;
    protected Application app;
    /** The pages a test opened, closed after it so that they don't answer the next test's room. */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    /** Where the last test left the clock: taps are checked against the time of the last one. */
    private static long lastUptime;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, lastUptime - SystemClock.uptimeMillis()) + 1000));
        backend = new BackendStandIn(0).start();
        app = RuntimeEnvironment.getApplication();
        // the click throttle is static: an earlier test's clicks (at a later clock) must not hold back this one's
        com.ixsatra.mt.common.utils.ClickUtils.isFastClick(null);
        startSignedIn();
    }

    @After
    public void tearDown() {
        CcRouter.exitRoom();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        idle();
        lastUptime = SystemClock.uptimeMillis();
        backend.stop();
    }

    protected <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }







    protected static List<MicInfoEntity> mics() {
        return RoomState.getInstance().getMicList();
    }

    // --- the app and its routes

    protected void startSignedIn() throws InterruptedException {
        // after the first test the app's start already ran with consent (its prefs outlive a test)
        boolean started = AppPrefs.getInstance().isEnabled();
        AppPrefs.getInstance().setPrivacyAgreed(true);
        UserEntity user = new UserEntity();
        user.setUid(10001);
        user.setNickname("小夏");
        user.setToken("token-10001");
        user.setIs_complete(1);
        ImSession.getInstance().saveUser(user);
        System.setProperty("mt.base_url", backend.url());
        if (!started) {
            ((IuApp) app).onCreate();
        }
        ApiProvider.init(app, backend.url());
        waitFor(() -> ME.equals(V2TIMManager.getInstance().getLoginUser()));
    }

    /** What a room card does: RoomJumper with the card's source, then the room page the route opens. */
    protected RoomActivity enter(String rid) throws InterruptedException {
        group = rid;
        RoomJumper.jumpToRoom(app, rid, "38");
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(RoomActivity.class.getName(), next.getComponent().getClassName());
        RoomActivity room = open(RoomActivity.class, next);
        waitFor(() -> RoomState.getInstance().getMicList().size() == 9);
        idle();
        return room;
    }

    /** A room entered by its owner (identity 2), who takes the host's seat: the more menu's full list. */
    protected RoomActivity enterAsHost(String rid) throws Exception {
        RoomActivity room = enter(rid);
        serverSays(1, EnterRoom.newBuilder().setUid(10001).setNick("小夏").setIdentity(2).setVNum(3).build());
        serverSays(6, SuccessUpMic.newBuilder().setUid(10001).setMicId(0).setNick("小夏").build());
        return room;
    }

    /** A row of a laid-out list that shows the name. */
    protected static View item(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    /** A room the server refuses: its message is shown and no page opens. */
    protected String enterRejected() throws InterruptedException {
        backend.put("bux_v1/room/buxEnterRoom?rid=103", "{\"code\": 600, \"message\": \"房间已上锁\", \"data\": null}");
        int before = backend.requests().size();
        idle();
        ShadowToast.reset();
        RoomJumper.jumpToRoom(app, "103", "38");
        waitFor(() -> backend.requests().size() > before);
        waitFor(() -> latestToast() != null);
        assertNull(shadowOf(app).getNextStartedActivity());
        return latestToast();
    }

    /** The text of the last toast (ToastUtils shows it in its own view). */
    protected static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = toast.getView() == null ? new ArrayList<>() : texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    // --- the room's IM group, as the room server and the other people in the room

    protected static void serverSays(int type, MessageLite body) throws Exception {
        sendAs("9000", type, body);
    }

    protected static void say(String uid, SpeakMsg line) throws Exception {
        sendAs(uid, 19, line);
    }

    protected static void sendAs(String uid, int type, MessageLite body) throws Exception {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("biz", Base64FileUtils.encodeBase64(body.toByteArray()));
        V2TIMManager.getInstance().login(uid, "", null);
        V2TIMManager.getInstance().joinGroup(group, "", null);
        V2TIMManager.getInstance().sendGroupCustomMessage(json.toString().getBytes(), group, 0, null);
        V2TIMManager.getInstance().login(ME, "", null);
        idle();
        idleChannel();
        idle();
    }

    /** Lets the room's channel read what arrived: it does so on its own thread. */
    protected static void idleChannel() {
        for (Looper channel : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
            if ("chatmsgpaser".equals(channel.getThread().getName())) {
                shadowOf(channel).idle();
            }
        }
    }

    /** The public lines another member of the room's group hears, as "nick: content". */
    protected static List<String> listenAs(String uid) {
        List<String> heard = new ArrayList<>();
        V2TIMManager.getInstance().login(uid, "", null);
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] data) {
                try {
                    JSONObject json = new JSONObject(new String(data));
                    if (json.getInt("type") == 19) {
                        SpeakMsg line = SpeakMsg.parseFrom(Base64FileUtils.decodeBase64(json.getString("biz")));
                        heard.add(line.getSender().getNick() + ": " + (line.hasEmoj() ? "[emoji " + line.getEmoj().getEmojId() + "]" : line.getContent()));
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        V2TIMManager.getInstance().joinGroup(ROOM, "", null);
        V2TIMManager.getInstance().login(ME, "", null);
        idle();
        return heard;
    }

    // --- views

    /** The dialog showing now that holds the view. */
    protected static android.app.Dialog dialogWith(int id) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    protected View floatWindow() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.iv_float) != null) {
                return v;
            }
        }
        return null;
    }

    protected static void touch(View v, float x, float rawY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, x, 0));
        MotionEvent move = MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, rawY, 0);
        v.dispatchTouchEvent(move);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, rawY, 0));
        idle();
    }

    /** Every line of the room's public screen, as shown. */
    protected static List<String> chatLines(RecyclerView chat) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
            lines.addAll(texts(bind(chat, i)));
        }
        return lines;
    }

    /** The row of a list at a position, as its adapter makes and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A tap a second after the last one (the seats refuse taps in quick succession). */
    protected static void tap(View v) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    protected static View seat(RecyclerView seats, int position) {
        return seats.getLayoutManager().findViewByPosition(position).findViewById(R.id.mvmi_mic_info);
    }

    protected static <T extends View> T layout(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    protected static List<String> texts(View root) {
        return HallTestSupport.texts(root);
    }

    protected static void idle() {
        IoThreads.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
