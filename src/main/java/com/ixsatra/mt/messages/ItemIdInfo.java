/*
 * Read-only protobuf lite accessor for a message holding one long id.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ItemIdInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The id.
   */
  long getId();
}
