/*
 * Read-only protobuf lite accessor for a message holding one long redPackType.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RedPacketTypeInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The redPackType.
   */
  long getRedPackType();
}
