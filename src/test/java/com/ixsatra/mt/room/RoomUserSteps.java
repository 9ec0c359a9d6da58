package com.ixsatra.mt.room;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.protobuf.MessageLite;
import com.ixsatra.mt.R;
import com.ixsatra.mt.arch.mvvm.log.Base64FileUtils;
import com.ixsatra.mt.common.model.entity.FuncResEntity;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.room.model.entity.RoomMoreToolsEntity;
import com.ixsatra.mt.room.model.entity.SettingEntity;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendStandIn;

/** Steps of the room-user tests: a line said in a room, a tap on a name, an entry of a menu. */
final class RoomUserSteps extends RoomTestBase {

    /** uid says hello in the room's IM group (any room, not only the base's). */
    static void sayHello(String group, String uid, String nick) throws Exception {
        sendIn(group, uid, 19, SpeakMsg.newBuilder().setSender(SocketUser.newBuilder().setUid(Long.parseLong(uid)).setNick(nick))
                .setContent("你好").build());
    }

    /** A message of the given type sent into a room's IM group as uid. */
    static void sendIn(String group, String uid, int type, MessageLite body) throws Exception {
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

    /** Taps the line said by nick on the public screen, as a user taps a name. */
    static void tapLineOf(RecyclerView chat, String nick) {
        for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
            View line = bind(chat, i);
            if (texts(line).stream().anyMatch(t -> t.startsWith(nick + ":"))) {
                line.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no line of " + nick);
    }

    /** The user card of uid, opened from their line in the room. */
    static Dialog openCard(BackendStandIn backend, RoomActivity room, String group, String uid, String nick) throws Exception {
        sayHello(group, uid, nick);
        tapLineOf(room.findViewById(R.id.rcv_chat_list), nick);
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("GET bux_v1/user/buxGetUserInRoom {uid=" + uid)));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(nick));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the entry of a menu list (the more menu's tools, the card's settings, the share panel) by its name. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void tapEntry(RecyclerView list, String name) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getData().get(i);
            String n = item instanceof RoomMoreToolsEntity ? ((RoomMoreToolsEntity) item).getName()
                    : item instanceof FuncResEntity ? ((FuncResEntity) item).getName() : ((SettingEntity) item).getName();
            if (name.equals(n)) {
                org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                adapter.getOnItemClickListener().onItemClick(adapter, new View(list.getContext()), i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** A tap on a row (childId 0) or on a view of it, as the list's adapter hears it. */
    static void rowTap(RecyclerView list, int position, int childId) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        View view = new View(list.getContext());
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        if (childId == 0) {
            adapter.getOnItemClickListener().onItemClick(adapter, view, position);
        } else {
            view.setId(childId);
            adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, position);
        }
        idle();
    }
}
