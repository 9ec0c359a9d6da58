/*
 * Read-only protobuf lite accessor for a message holding one int isLock.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MicLockStatus extends
    MessageLiteOrBuilder {

  /**
   * @return The isLock.
   */
  int getIsLock();
}
