/*
 * Read-only protobuf lite accessor for a message holding one long uid.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UserIdInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The uid.
   */
  long getUid();
}
