package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * uid and avatarFrame are longs here, while MicUserInfo holds them as an int and a String. Both
 * ratios are floats that read 0.0 when unset.
 */
public interface MicUserDetail extends
    MessageLiteOrBuilder {

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The micId.
   */
  int getMicId();

  /**
   * @return The nick.
   */
  String getNick();
  /**
   * @return The bytes for nick.
   */
  ByteString
      getNickBytes();

  /**
   * @return The avatar.
   */
  String getAvatar();
  /**
   * @return The bytes for avatar.
   */
  ByteString
      getAvatarBytes();

  /**
   * @return The micIncome.
   */
  int getMicIncome();

  /**
   * @return The micApplyCount.
   */
  int getMicApplyCount();

  /**
   * @return The isInviteMic.
   */
  int getIsInviteMic();

  /**
   * @return The micMute.
   */
  int getMicMute();

  /**
   * @return The sex.
   */
  int getSex();

  /**
   * @return The avatarFrame.
   */
  long getAvatarFrame();

  /**
   * @return The frameRatio.
   */
  float getFrameRatio();

  /**
   * @return The sonicWave.
   */
  long getSonicWave();

  /**
   * @return The sonicWaveRatio.
   */
  float getSonicWaveRatio();
}
