/*
 * Read-only protobuf lite message view of a uid, nickname and headimage strings with ByteString
 * forms, and a long status.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UserStatus extends MessageLiteOrBuilder {
    long getUid();

    String getNickname();

    ByteString getNicknameBytes();

    String getHeadimage();

    ByteString getHeadimageBytes();

    long getStatus();
}
