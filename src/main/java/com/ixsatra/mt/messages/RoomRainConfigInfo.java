package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Every numeric field is a long, including the flags isMod and rainStatus, so compare them against
 * long values. Unset numbers read 0, and rainRedId and rainRedImg read empty.
 */
public interface RoomRainConfigInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The rainRedId.
   */
  String getRainRedId();
  /**
   * @return The bytes for rainRedId.
   */
  ByteString
      getRainRedIdBytes();

  /**
   * @return The rainSpanTime.
   */
  long getRainSpanTime();

  /**
   * @return The rainDownTime.
   */
  long getRainDownTime();

  /**
   * @return The rainRedImg.
   */
  String getRainRedImg();
  /**
   * @return The bytes for rainRedImg.
   */
  ByteString
      getRainRedImgBytes();

  /**
   * @return The rainConfigGrade.
   */
  long getRainConfigGrade();

  /**
   * @return The isMod.
   */
  long getIsMod();

  /**
   * @return The rainStatus.
   */
  long getRainStatus();

  /**
   * @return The rainCount.
   */
  long getRainCount();

  /**
   * @return The welfareCount.
   */
  long getWelfareCount();

  /**
   * @return The welfareSpanTime.
   */
  long getWelfareSpanTime();

  /**
   * @return The welfareDownTime.
   */
  long getWelfareDownTime();
}
