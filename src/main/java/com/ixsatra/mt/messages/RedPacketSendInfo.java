package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * toUids is a single String, not a list, and type is a long. Unset strings read empty.
 */
public interface RedPacketSendInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The nickname.
   */
  String getNickname();
  /**
   * @return The bytes for nickname.
   */
  ByteString
      getNicknameBytes();

  /**
   * @return The headimage.
   */
  String getHeadimage();
  /**
   * @return The bytes for headimage.
   */
  ByteString
      getHeadimageBytes();

  /**
   * @return The type.
   */
  long getType();

  /**
   * @return The toUids.
   */
  String getToUids();
  /**
   * @return The bytes for toUids.
   */
  ByteString
      getToUidsBytes();
}
