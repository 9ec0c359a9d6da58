package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * micApplyCount is an int, and an unset count reads as 0.
 */
public interface MicApplyInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The micApplyCount.
   */
  int getMicApplyCount();

  /**
   * @return The uid.
   */
  long getUid();
}
