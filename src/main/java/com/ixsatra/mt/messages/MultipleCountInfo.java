package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Both fields are ints, and an unset multiple or count reads as 0.
 */
public interface MultipleCountInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The multiple.
   */
  int getMultiple();

  /**
   * @return The count.
   */
  int getCount();
}
