package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Both fields are longs, and an unset rpid or liveTime reads as 0.
 */
public interface LiveTimeInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The rpid.
   */
  long getRpid();

  /**
   * @return The liveTime.
   */
  long getLiveTime();
}
