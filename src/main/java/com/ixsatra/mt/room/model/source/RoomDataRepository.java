package com.ixsatra.mt.room.model.source;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixsatra.mt.arch.mvvm.log.Base64FileUtils;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.messages.EmojInfo;
import com.ixsatra.mt.messages.MusicPlayNotify;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.room.model.entity.MicEmojEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.util.RoomMessageFactory;

import org.json.JSONException;

/**
 * The room's live channel, the one socket of the room: it joins the room's IM group, through
 * which the room's messages ({"type", "biz": base64 protobuf}) reach every member, and sends the
 * user's own lines there. The handler given to connect gets the channel's state (connected,
 * disconnected), the group's messages (receive) and, as the room server echoes them, the messages
 * this user sends.
 */
public class RoomDataRepository {

    /** A room message, as JSON in msg.obj. */
    public static final int MSG_CHAT = 24576;
    public static final int MSG_CONNECTED = 25088;
    /** Speak messages on the public screen. */
    public static final int TYPE_SPEAK = 19;
    /** The music playing in the room. */
    public static final int TYPE_MUSIC = -101;

    private static RoomDataRepository instance;

    private Handler handler;
    private String roomId;

    public static synchronized RoomDataRepository getInstance() {
        if (instance == null) {
            instance = new RoomDataRepository();
        }
        return instance;
    }

    public void connect(RoomInfoEntity info, Handler handler) {
        if (info == null) {
            return;
        }
        this.handler = handler;
        this.roomId = String.valueOf(info.getRid());
        CcRouter.joinImRoomGroup(roomId);
        handler.sendEmptyMessage(MSG_CONNECTED);
    }

    /** A public line; offUid, when given, is the user it is said to. */
    public void sendSingleSpeak(String content, String offUid) {
        SpeakMsg.Builder speak = SpeakMsg.newBuilder()
                .setSender(RoomMessageFactory.selfUser())
                .setContent(content == null ? "" : content);
        if (!TextUtils.isEmpty(offUid) && TextUtils.isDigitsOnly(offUid)) {
            speak.setGetter(SocketUser.newBuilder().setUid(Long.parseLong(offUid)));
        }
        send(TYPE_SPEAK, speak.build().toByteArray());
    }

    /** A mic emoji: shown on the sender's seat by everyone in the room. */
    public void sendEmoji(MicEmojEntity entity) throws JSONException {
        if (entity == null) {
            return;
        }
        EmojInfo emoj = EmojInfo.newBuilder()
                .setType(entity.getType())
                .setEmojId(String.valueOf(entity.getEmo_id()))
                .setResult(entity.getResult())
                .build();
        SpeakMsg speak = SpeakMsg.newBuilder()
                .setSender(RoomMessageFactory.selfUser())
                .setEmoj(emoj)
                .build();
        send(TYPE_SPEAK, speak.toByteArray());
    }

    /** A line addressed to a user of the room (a welcome, an @). */
    public void sendSpeakToUser(UserEntity user, String content, String titleContent) {
        SpeakMsg.Builder speak = SpeakMsg.newBuilder()
                .setSender(RoomMessageFactory.selfUser())
                .setContent(content == null ? "" : content);
        if (user != null) {
            speak.setGetter(SocketUser.newBuilder()
                    .setUid(user.getUid())
                    .setNick(user.getNickname() == null ? "" : user.getNickname())
                    .setAvatar(user.getHeadimage() == null ? "" : user.getHeadimage()));
        }
        send(TYPE_SPEAK, speak.build().toByteArray());
    }

    /** The music the user now plays ("" when it stops), shown to the room as its song. */
    public void saveMusicName(long uid, String musicName) {
        MusicPlayNotify notify = MusicPlayNotify.newBuilder()
                .setUid(uid)
                .setSongName(musicName == null ? "" : musicName)
                .build();
        send(TYPE_MUSIC, notify.toByteArray());
    }

    /** A message of the room's IM group: to the room's handler, while the room is connected. */
    public boolean receive(String message) {
        Handler target = handler;
        if (target == null || message == null) {
            return false;
        }
        target.obtainMessage(MSG_CHAT, message).sendToTarget();
        return true;
    }

    /** Leaves the room's channel; the handler gets no more messages. */
    public void close() {
        handler = null;
        roomId = null;
    }

    private void send(int type, byte[] body) {
        if (roomId == null) {
            LogUtils.error("RoomDataRepository", "not connected");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        try {
            json.addProperty("biz", Base64FileUtils.encodeBase64(body));
        } catch (Exception e) {
            return;
        }
        String message = json.toString();
        CcRouter.sendRoomGroupMsg(roomId, message);
        if (handler != null) {
            handler.obtainMessage(MSG_CHAT, message).sendToTarget();
        }
    }
}
