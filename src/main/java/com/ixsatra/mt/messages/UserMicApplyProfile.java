package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * This has the same count and uid as MicApplyInfo, plus profile strings. headimage and nickname
 * read empty when unset.
 */
public interface UserMicApplyProfile extends
    MessageLiteOrBuilder {

  /**
   * @return The micApplyCount.
   */
  int getMicApplyCount();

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
}
