/*
 * Read-only protobuf lite message view pairing a long rid with getIsClear.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RoomClearState extends MessageLiteOrBuilder {
    long getRid();

    int getIsClear();
}
