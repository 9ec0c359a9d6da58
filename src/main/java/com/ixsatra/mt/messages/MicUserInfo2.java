/*
 * Read-only protobuf lite message view of a mic user: uid, nick and avatar strings with their
 * ByteString forms, and eight int fields running from mic to identity.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MicUserInfo2 extends MessageLiteOrBuilder {
    long getUid();

    String getNick();

    ByteString getNickBytes();

    String getAvatar();

    ByteString getAvatarBytes();

    int getMic();

    int getIsManager();

    int getCreditLevel();

    int getWealthLevel();

    int getIsStealth();

    int getCombo();

    int getHot();

    int getIdentity();
}
