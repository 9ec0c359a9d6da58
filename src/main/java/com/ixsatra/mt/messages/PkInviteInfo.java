package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * An unset type, dstRid or pkid reads as 0.
 */
public interface PkInviteInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The type.
   */
  int getType();

  /**
   * @return The dstRid.
   */
  long getDstRid();

  /**
   * @return The pkid.
   */
  long getPkid();
}
