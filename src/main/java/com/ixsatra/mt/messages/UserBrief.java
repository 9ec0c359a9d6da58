/*
 * Read-only protobuf lite message view of a uid, nick and avatar strings, and getIsStealth.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UserBrief extends MessageLiteOrBuilder {
    long getUid();

    String getNick();

    ByteString getNickBytes();

    String getAvatar();

    ByteString getAvatarBytes();

    int getIsStealth();
}
