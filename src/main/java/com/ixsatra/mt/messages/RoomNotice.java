/*
 * Read-only view of a notice: a long rid and four strings, room name, sender name, other name and
 * description, each also readable as a ByteString.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RoomNotice extends MessageLiteOrBuilder {
    long getRid();

    String getRoomName();

    ByteString getRoomNameBytes();

    String getSendUsername();

    ByteString getSendUsernameBytes();

    String getSendOtherName();

    ByteString getSendOtherNameBytes();

    String getDesc();

    ByteString getDescBytes();
}
