package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * isMute and isByMute are int flags, and both read 0 when unset.
 */
public interface MicMuteInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The isMute.
   */
  int getIsMute();

  /**
   * @return The isByMute.
   */
  int getIsByMute();

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The micId.
   */
  int getMicId();
}
