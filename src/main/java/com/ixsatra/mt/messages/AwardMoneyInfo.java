package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * money is a long, and awardUnit reads empty when unset.
 */
public interface AwardMoneyInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The money.
   */
  long getMoney();

  /**
   * @return The awardUnit.
   */
  String getAwardUnit();
  /**
   * @return The bytes for awardUnit.
   */
  ByteString
      getAwardUnitBytes();
}
