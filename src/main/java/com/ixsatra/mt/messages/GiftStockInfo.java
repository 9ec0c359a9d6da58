package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * gid is a long while quantity is an int, and both read 0 when unset.
 */
public interface GiftStockInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The gid.
   */
  long getGid();

  /**
   * @return The quantity.
   */
  int getQuantity();

  /**
   * @return The name.
   */
  String getName();
  /**
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();
}
