package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * None of these fields has a has-method, so an unset value reads as 0, the same as an explicit
 * zero.
 */
public interface RoomNumInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The vNum.
   */
  int getVNum();

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The rNum.
   */
  int getRNum();
}
