package com.ixsatra.mt.room.util;

import android.text.TextUtils;

import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.messages.EnterRoom;
import com.ixsatra.mt.messages.RoomSystemMsg;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;

/**
 * Builds the room messages the app makes itself (status notices, the user's own text) and says
 * which messages the public screen shows.
 */
public class RoomMessageFactory {

    /** The longest chat line that may be sent. */
    public static final int MAX_CONTENT_LENGTH = 100;

    /**
     * A status notice (type -99): the text and its code, e.g. -11 connected, -10 disconnected.
     */
    public static ChatMsgEntity create(int type, String text, int what) {
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.type = type;
        entity.pbBody = RoomSystemMsg.newBuilder()
                .setType(what)
                .setContent(text == null ? "" : text)
                .build();
        return entity;
    }

    public static ChatMsgEntity createChatMsg(int type, String text, int what) {
        return create(type, text, what);
    }

    /**
     * The signed-in user's own text line (type -33).
     */
    public static ChatMsgEntity createText(String text) {
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.type = -33;
        entity.pbBody = SpeakMsg.newBuilder()
                .setSender(selfUser())
                .setContent(text == null ? "" : text)
                .build();
        return entity;
    }

    /** The signed-in user as a room message sender. */
    public static SocketUser selfUser() {
        UserEntity user = AppGlobals.getUser();
        SocketUser.Builder builder = SocketUser.newBuilder();
        if (user != null) {
            builder.setUid(user.getUid())
                    .setNick(user.getNickname() == null ? "" : user.getNickname())
                    .setAvatar(user.getHeadimage() == null ? "" : user.getHeadimage())
                    .setWealthLevel(user.getWealth_level())
                    .setCreditLevel(user.getCredit_level())
                    .setIsManager(user.getIs_manager())
                    .setIdentity(user.getIdentity());
        }
        return builder.build();
    }

    /**
     * Types shown on the public screen: notices, text, enter, topic and gift lines.
     */
    public static boolean isChatType(int type) {
        switch (type) {
            case -99:
            case -33:
            case 19:
            case 1:
            case 16:
            case 21:
                return true;
            default:
                return false;
        }
    }

    /** A message is handled only when its body could be read. */
    public static boolean filterMessage(ChatMsgEntity entity) {
        return entity != null && entity.pbBody != null;
    }

    /** A line may be sent when it has text and is not too long. */
    public static boolean validate(String content) {
        return isValidContent(content);
    }

    public static boolean isValidContent(String content) {
        return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())
                && content.length() <= MAX_CONTENT_LENGTH;
    }

    public static UserEntity toUserEntity(SocketUser socketUser) {
        UserEntity user = new UserEntity();
        if (socketUser != null) {
            user.setUid(socketUser.getUid());
            user.setNickname(socketUser.getNick());
            user.setHeadimage(socketUser.getAvatar());
        }
        return user;
    }

    public static SocketUser toSocketUser(EnterRoom enterRoom) {
        return SocketUser.newBuilder()
                .setUid(enterRoom.getUid())
                .setNick(enterRoom.getNick())
                .setAvatar(enterRoom.getAvatar())
                .addAllBadge(enterRoom.getBadgeList())
                .setWealthLevel(enterRoom.getWealthLevel())
                .setCreditLevel(enterRoom.getCreditLevel())
                .setIsManager(enterRoom.getIsManager())
                .setIsNew(enterRoom.getIsNew())
                .setIsStealth(enterRoom.getIsStealth())
                .setIdx(enterRoom.getIdx())
                .setIsHost(enterRoom.getIsHost())
                .setIdentity(enterRoom.getIdentity())
                .setCar(enterRoom.getCar())
                .setIsTrueLove(enterRoom.getIsTrueLove())
                .setTrueLoveName(enterRoom.getTrueLoveName())
                .setTrueLoveLevel(enterRoom.getTrueLoveLevel())
                .setNobleLevel(enterRoom.getNobleLevel())
                .build();
    }
}
