/*
 * Read-only protobuf lite message view of a uid, nickname and avatar strings, wealth and credit
 * levels, an int type and a long time.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UserProfile extends MessageLiteOrBuilder {
    long getUid();

    String getNickname();

    ByteString getNicknameBytes();

    String getAvatar();

    ByteString getAvatarBytes();

    int getWealthLevel();

    int getCreditLevel();

    int getType();

    long getTime();
}
