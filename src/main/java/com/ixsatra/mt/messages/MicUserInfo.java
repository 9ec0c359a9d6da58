package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * uid is an int here, while MicUserDetail holds it as a long, so copying a uid in from there
 * narrows it. avatarFrame is a String here. Unset floats read 0.0 and other unset numbers read 0.
 */
public interface MicUserInfo extends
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
   * @return The uid.
   */
  int getUid();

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
   * @return The sex.
   */
  int getSex();

  /**
   * @return The isHeart.
   */
  int getIsHeart();

  /**
   * @return The isMute.
   */
  int getIsMute();

  /**
   * @return The isLock.
   */
  int getIsLock();

  /**
   * @return The income.
   */
  long getIncome();

  /**
   * @return The avatarFrame.
   */
  String getAvatarFrame();
  /**
   * @return The bytes for avatarFrame.
   */
  ByteString
      getAvatarFrameBytes();

  /**
   * @return The beforePosition.
   */
  int getBeforePosition();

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
