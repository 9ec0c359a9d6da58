package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * backId is an int, and an unset backExt reads as empty.
 */
public interface BackgroundInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The backId.
   */
  int getBackId();

  /**
   * @return The backExt.
   */
  String getBackExt();
  /**
   * @return The bytes for backExt.
   */
  ByteString
      getBackExtBytes();
}
