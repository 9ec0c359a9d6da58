/*
 * Read-only protobuf lite message view pairing an emoji id string with int type and result codes.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface EmojiResult extends MessageLiteOrBuilder {
    int getType();

    String getEmojId();

    ByteString getEmojIdBytes();

    int getResult();
}
