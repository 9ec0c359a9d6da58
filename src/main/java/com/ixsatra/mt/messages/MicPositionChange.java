package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * An unset fromPosition or toPosition reads 0, the same as an explicit 0.
 */
public interface MicPositionChange extends
    MessageLiteOrBuilder {

  /**
   * @return The fromPosition.
   */
  int getFromPosition();

  /**
   * @return The toPosition.
   */
  int getToPosition();
}
