package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * An unset content reads as empty, never null.
 */
public interface ContentInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The content.
   */
  String getContent();
  /**
   * @return The bytes for content.
   */
  ByteString
      getContentBytes();
}
