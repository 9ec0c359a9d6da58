package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * lucktime and endtime are longs and the other numbers are ints. Every unset number reads 0, and
 * giftName reads empty.
 */
public interface LuckyGiftInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The lucktime.
   */
  long getLucktime();

  /**
   * @return The endtime.
   */
  long getEndtime();

  /**
   * @return The isluck.
   */
  int getIsluck();

  /**
   * @return The type.
   */
  int getType();

  /**
   * @return The score.
   */
  int getScore();

  /**
   * @return The giftId.
   */
  int getGiftId();

  /**
   * @return The ratio.
   */
  int getRatio();

  /**
   * @return The giftName.
   */
  String getGiftName();
  /**
   * @return The bytes for giftName.
   */
  ByteString
      getGiftNameBytes();
}
