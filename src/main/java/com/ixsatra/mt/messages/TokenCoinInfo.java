package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * All four fields are longs, and each reads as 0 when unset.
 */
public interface TokenCoinInfo extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 代币
   * </pre>
   *
   * @return The tokencoin.
   */
  long getTokencoin();

  /**
   * @return The money.
   */
  long getMoney();

  /**
   * @return The timestamp.
   */
  long getTimestamp();

  /**
   * @return The uid.
   */
  long getUid();
}
