package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * action is an int code, and it reads 0 when unset.
 */
public interface UserActionInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The action.
   */
  int getAction();
}
