/*
 * Read-only protobuf lite accessor for a message holding one int mod.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ModInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The mod.
   */
  int getMod();
}
