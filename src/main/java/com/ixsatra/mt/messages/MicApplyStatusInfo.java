package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * This has the same getters as MicApplyInfo, and unset values read as 0.
 */
public interface MicApplyStatusInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The micApplyCount.
   */
  int getMicApplyCount();
}
