package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * isLock is an int flag. An unset value reads 0 and looks the same as an explicit 0.
 */
public interface MicLockInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The isLock.
   */
  int getIsLock();

  /**
   * @return The micId.
   */
  int getMicId();
}
