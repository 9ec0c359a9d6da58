package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * nick and avatar read empty when unset. gender and creditLevel read 0, so a 0 also covers "not
 * sent".
 */
public interface PkUserInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The pkid.
   */
  long getPkid();

  /**
   * @return The gender.
   */
  int getGender();

  /**
   * @return The nick.
   */
  String getNick();
  /**
   * @return The bytes for nick.
   */
  ByteString
      getNickBytes();

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The creditLevel.
   */
  int getCreditLevel();

  /**
   * @return The fromRid.
   */
  long getFromRid();

  /**
   * @return The avatar.
   */
  String getAvatar();
  /**
   * @return The bytes for avatar.
   */
  ByteString
      getAvatarBytes();
}
