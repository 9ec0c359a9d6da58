/*
 * Checks the protobuf room messages at the byte level. Each test builds a message with its
 * generated builder, serialises it, parses it back and compares fields. Two tests also cut bytes
 * off the end and require parseFrom to reject the truncated input. The chat-history test also
 * wraps the bytes as Base64 in a JSON object with a type field. It passes that object through
 * Gson's text form and reads it back, the way the room channel carries it.
 */
package com.ixsatra.mt.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixsatra.mt.arch.mvvm.log.Base64FileUtils;
import java.util.Arrays;
import org.junit.Test;

/** A seat's state travels as protobuf bytes inside the room channel's JSON; it must come back whole. */
public class RoomMessageWireTest {
    @Test
    public void micInfoRoundTripsAndBadBytesAreRefused() throws Exception {
        // uid, lock, income and frame ratio get non-default values, so a field dropped in
        // serialisation would read back as zero and fail its check.
        byte[] wire = RoomMicInfo.newBuilder().setUid(1001).setNickname("小雨").setIsLock(1).setIsMute(0)
                .setIncome(520L).setFrameRatio(1.5f).build().toByteArray();
        RoomMicInfo back = RoomMicInfo.parseFrom(wire);
        assertEquals(1001, back.getUid());
        assertEquals("小雨", back.getNickname());
        assertEquals(1, back.getIsLock());
        assertEquals(520L, back.getIncome());
        // Delta 0 is fine: 1.5 is exact in float, so it must come back bit for bit.
        assertEquals(1.5f, back.getFrameRatio(), 0f);

        // Removing the final byte always leaves the last field incomplete, whether it is a varint,
        // fixed-width or length-prefixed, so parseFrom must throw rather than return a partial
        // message.
        byte[] cut = java.util.Arrays.copyOf(wire, wire.length - 1);
        assertThrows(InvalidProtocolBufferException.class, () -> RoomMicInfo.parseFrom(cut));
    }

    /** Type 64 as ChatMsgDeserializer reads it: the tree's RoomLastChat holding the generated SpeakMsg lines. */
    @Test
    public void chatHistoryComesThroughTheChannelJson() throws Exception {
        SocketUser sender = SocketUser.newBuilder().setUid(1001L).setNick("小雨").addBadge(7L).addBadge(9L).build();
        byte[] wire = RoomLastChat.newBuilder().setRid(88)
                .addChatList(SpeakMsg.newBuilder().setSender(sender).setContent("大家好"))
                .addChatList(SpeakMsg.newBuilder().setSender(sender)
                        .setEmoj(EmojInfo.newBuilder().setType(2).setEmojId("dice").setResult(5)))
                .build().toByteArray();
        // Type 64 marks chat history; biz holds the protobuf bytes as Base64, since JSON carries
        // only text.
        JsonObject out = new JsonObject();
        out.addProperty("type", 64);
        out.addProperty("biz", Base64FileUtils.encodeBase64(wire));

        // Going through toString and parseString makes the check cover the real text form, not the
        // in-memory object.
        JsonObject in = JsonParser.parseString(out.toString()).getAsJsonObject();
        assertEquals(64, Integer.parseInt(in.get("type").toString()));
        RoomLastChat back = RoomLastChat.parseFrom(Base64FileUtils.decodeBase64(in.get("biz").toString()));
        assertEquals(88, back.getRid());
        assertEquals(2, back.getChatListCount());
        SpeakMsg line = back.getChatList(0);
        assertEquals("大家好", line.getContent());
        assertEquals("小雨", line.getSender().getNick());
        // Repeated badge values keep their order, 7 then 9.
        assertEquals(Arrays.asList(7L, 9L), line.getSender().getBadgeList());
        // The first line has only content, so it has no emoji message; the second line carries
        // only the emoji.
        assertFalse(line.hasEmoj());
        assertEquals("dice", back.getChatList(1).getEmoj().getEmojId());
        assertEquals(5, back.getChatList(1).getEmoj().getResult());

        // Three bytes cut from a message whose last part is a nested chat line leave that line's
        // length prefix pointing past the end, so parsing fails.
        byte[] cut = java.util.Arrays.copyOf(wire, wire.length - 3);
        assertThrows(InvalidProtocolBufferException.class, () -> RoomLastChat.parseFrom(cut));
    }

    /** Type 61: the generated RoomMicList holding the tree's RoomMicInfo seats. */
    @Test
    public void micListKeepsEachSeat() throws Exception {
        // Built, serialised and parsed in one expression; only the parsed copy is checked.
        RoomMicList back = RoomMicList.parseFrom(RoomMicList.newBuilder()
                .addMicList(RoomMicInfo.newBuilder().setUid(1001).setIsMute(1))
                .addMicList(RoomMicInfo.newBuilder().setIsLock(1))
                .build().toByteArray());
        assertEquals(2, back.getMicListCount());
        assertEquals(1001, back.getMicList(0).getUid());
        assertEquals(1, back.getMicList(0).getIsMute());
        assertEquals(1, back.getMicList(1).getIsLock());
        // The second seat set only isLock, so its unset uid reads back as 0.
        assertEquals(0, back.getMicList(1).getUid());
    }
}
