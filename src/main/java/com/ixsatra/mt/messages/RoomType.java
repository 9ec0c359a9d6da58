/*
 * Read-only protobuf lite message view pairing a long rid with a room type string.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RoomType extends MessageLiteOrBuilder {
    long getRid();

    String getRoomType();

    ByteString getRoomTypeBytes();
}
