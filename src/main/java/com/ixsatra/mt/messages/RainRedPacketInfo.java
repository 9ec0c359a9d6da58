package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * rainRedId is a string, and an unset rainRedId reads as empty, not null.
 */
public interface RainRedPacketInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The rainRedId.
   */
  String getRainRedId();
  /**
   * @return The bytes for rainRedId.
   */
  ByteString
      getRainRedIdBytes();

  /**
   * @return The uid.
   */
  long getUid();
}
