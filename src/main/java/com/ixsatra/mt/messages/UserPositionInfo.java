package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * position is a long here but an int in MicUserProfile.
 */
public interface UserPositionInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The level.
   */
  int getLevel();

  /**
   * @return The grade.
   */
  int getGrade();

  /**
   * @return The position.
   */
  long getPosition();
}
