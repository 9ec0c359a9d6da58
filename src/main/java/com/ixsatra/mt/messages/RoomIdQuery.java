/*
 * Read-only protobuf lite accessor for a message holding one long rid.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RoomIdQuery extends
    MessageLiteOrBuilder {

  /**
   * @return The rid.
   */
  long getRid();
}
