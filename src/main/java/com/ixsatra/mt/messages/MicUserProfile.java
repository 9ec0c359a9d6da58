package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * position is an int here but a long in UserPositionInfo. grade, level, type and isStealth read 0
 * when unset.
 */
public interface MicUserProfile extends
    MessageLiteOrBuilder {

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The position.
   */
  int getPosition();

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
   * @return The avatar.
   */
  String getAvatar();
  /**
   * @return The bytes for avatar.
   */
  ByteString
      getAvatarBytes();

  /**
   * @return The grade.
   */
  int getGrade();

  /**
   * @return The level.
   */
  int getLevel();

  /**
   * @return The type.
   */
  int getType();

  /**
   * @return The isStealth.
   */
  int getIsStealth();
}
