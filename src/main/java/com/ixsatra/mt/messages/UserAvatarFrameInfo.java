package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * avatarFrame is a long here but a String in MicUserInfo. frameRatio reads 0.0 when unset.
 */
public interface UserAvatarFrameInfo extends
    MessageLiteOrBuilder {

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
   * @return The avatarFrame.
   */
  long getAvatarFrame();

  /**
   * @return The frameRatio.
   */
  float getFrameRatio();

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
   * @return The uid.
   */
  long getUid();
}
