package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Both scores are longs, and an unset score reads as 0, not as missing.
 */
public interface PkScoreInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The pkid.
   */
  long getPkid();

  /**
   * @return The rid.
   */
  long getRid();

  /**
   * @return The hostScore.
   */
  long getHostScore();

  /**
   * @return The guestScore.
   */
  long getGuestScore();
}
