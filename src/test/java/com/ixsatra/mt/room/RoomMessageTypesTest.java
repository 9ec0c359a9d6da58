/*
 * Checks how the room's live-channel envelope is parsed. Each test message is built as a protobuf,
 * serialized, base64-encoded into "biz" next to its numeric "type", and read back through a Gson
 * configured with ChatMsgDeserializer. The resulting ChatMsgEntity must keep the type and carry a
 * pbBody equal to the original message. A type outside the known ones keeps its number but has no
 * body. Plain JUnit with Robolectric is used here; no room, backend or server messages are
 * involved.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.protobuf.MessageLite;
import com.ixsatra.mt.arch.mvvm.log.Base64FileUtils;
import com.ixsatra.mt.messages.ApplyMic;
import com.ixsatra.mt.messages.CancleApplyMic;
import com.ixsatra.mt.messages.ChangeMicPosition;
import com.ixsatra.mt.messages.EnterRoom;
import com.ixsatra.mt.messages.FailUpMic;
import com.ixsatra.mt.messages.GoUpMic;
import com.ixsatra.mt.messages.HangUpMic;
import com.ixsatra.mt.messages.LeaveRoom;
import com.ixsatra.mt.messages.LockRoomMic;
import com.ixsatra.mt.messages.LockRoomMicMap;
import com.ixsatra.mt.messages.MusicPlayNotify;
import com.ixsatra.mt.messages.MuteRoomMic;
import com.ixsatra.mt.messages.RefuseApplyMic;
import com.ixsatra.mt.messages.RoomEndLiving;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.util.json.ChatMsgDeserializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The room's live channel as the room reads it ({"type", "biz": base64 of the message}, through
 * ChatMsgDeserializer as CptRoom and RoomLiveManager use it): each room type the room page
 * handles comes out as its message.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMessageTypesTest {

    /**
     * The registered adapter makes every fromJson into ChatMsgEntity go through
     * ChatMsgDeserializer.
     */
    private final Gson channel = new GsonBuilder()
            .registerTypeAdapter(ChatMsgEntity.class, new ChatMsgDeserializer()).create();

    @Test
    public void eachRoomTypeComesOutAsItsMessage() throws Exception {
        SocketUser aqing = SocketUser.newBuilder().setUid(10003).setNick("阿青").build();
        // LinkedHashMap keeps insertion order, so the loop checks the types in the order listed.
        Map<Integer, MessageLite> types = new LinkedHashMap<>();
        types.put(1, EnterRoom.newBuilder().setUid(10003).setNick("阿青").setVNum(4).build());
        types.put(2, LeaveRoom.newBuilder().setUid(10003).setVNum(3).build());
        types.put(3, ApplyMic.newBuilder().setUid(10003).setMicApplyCount(1).build());
        types.put(4, CancleApplyMic.newBuilder().setUid(10003).build());
        types.put(5, GoUpMic.newBuilder().setUid(10001).build());
        types.put(6, SuccessUpMic.newBuilder().setUid(10003).setMicId(2).setNick("阿青").build());
        types.put(7, FailUpMic.newBuilder().setUid(10003).build());
        types.put(8, RefuseApplyMic.newBuilder().setUid(10003).build());
        types.put(9, LockRoomMic.newBuilder().addLists4(LockRoomMicMap.newBuilder().setMicId(3).setIsLock(1)).build());
        types.put(10, MuteRoomMic.newBuilder().setUid(10003).setMicId(2).setIsMute(1).build());
        types.put(11, HangUpMic.newBuilder().setUid(10003).setMicId(2).build());
        types.put(12, ChangeMicPosition.newBuilder().setUid(10003).setFromMicId(2).setToMicId(4).build());
        types.put(19, SpeakMsg.newBuilder().setSender(aqing).setContent("欢迎").build());
        // Types 19 and -33 both carry a SpeakMsg body.
        types.put(-33, SpeakMsg.newBuilder().setSender(aqing).setContent("欢迎").build());
        types.put(28, RoomEndLiving.newBuilder().setRid(101).build());
        types.put(-101, MusicPlayNotify.newBuilder().setUid(10003).setSongName("晴天").build());

        for (Map.Entry<Integer, MessageLite> type : types.entrySet()) {
            ChatMsgEntity read = read(type.getKey(), type.getValue().toByteArray());
            assertEquals(type.getKey().intValue(), read.type);
            // Protobuf messages compare by field values, so this checks that the body was fully
            // decoded. The "type N" text names the failing key.
            assertEquals("type " + type.getKey(), type.getValue(), read.pbBody);
        }
        // an enter names who came in for the public screen
        assertEquals(10003, read(1, types.get(1).toByteArray()).socketUser.getUid());
    }

    @Test
    public void aTypeTheRoomDoesNotKnowComesWithoutABody() throws Exception {
        // SpeakMsg bytes sent under type 99999 still keep the type, but pbBody is null.
        ChatMsgEntity read = read(99999, SpeakMsg.newBuilder().setContent("?").build().toByteArray());
        assertEquals(99999, read.type);
        assertNull(read.pbBody);
    }

    private ChatMsgEntity read(int type, byte[] body) throws Exception {
        // For example, type 1 becomes {"type":1,"biz":"<base64 of the EnterRoom bytes>"}.
        String json = "{\"type\":" + type + ",\"biz\":\"" + Base64FileUtils.encodeBase64(body) + "\"}";
        return channel.fromJson(json, ChatMsgEntity.class);
    }
}
