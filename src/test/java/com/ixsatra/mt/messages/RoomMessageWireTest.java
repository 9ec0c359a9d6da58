package com.ixsatra.mt.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.InvalidProtocolBufferException;
import org.junit.Test;

/** A seat's state travels as protobuf bytes inside the room channel's JSON; it must come back whole. */
public class RoomMessageWireTest {
    @Test
    public void micInfoRoundTripsAndBadBytesAreRefused() throws Exception {
        byte[] wire = RoomMicInfo.newBuilder().setUid(1001).setNickname("小雨").setIsLock(1).setIsMute(0)
                .setIncome(520L).setFrameRatio(1.5f).build().toByteArray();
        RoomMicInfo back = RoomMicInfo.parseFrom(wire);
        assertEquals(1001, back.getUid());
        assertEquals("小雨", back.getNickname());
        assertEquals(1, back.getIsLock());
        assertEquals(520L, back.getIncome());
        assertEquals(1.5f, back.getFrameRatio(), 0f);

        byte[] cut = java.util.Arrays.copyOf(wire, wire.length - 1);
        assertThrows(InvalidProtocolBufferException.class, () -> RoomMicInfo.parseFrom(cut));
    }
}
