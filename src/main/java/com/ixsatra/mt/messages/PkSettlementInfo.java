package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * pkResult is a long and overTime is an int. mvpInfo and clownInfo return a default instance when
 * unset, so check hasMvpInfo or hasClownInfo first.
 */
public interface PkSettlementInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The type.
   */
  int getType();

  /**
   * @return The pkResult.
   */
  long getPkResult();

  /**
   * @return The punish.
   */
  String getPunish();
  /**
   * @return The bytes for punish.
   */
  ByteString
      getPunishBytes();

  /**
   * @return The overTime.
   */
  int getOverTime();

  /**
   * @return The leftIncome.
   */
  long getLeftIncome();

  /**
   * @return The rightIncome.
   */
  long getRightIncome();

  /**
   * @return Whether the mvpInfo field is set.
   */
  boolean hasMvpInfo();
  /**
   * @return The mvpInfo.
   */
  RoomModMvpAndClownInfo getMvpInfo();

  /**
   * @return Whether the clownInfo field is set.
   */
  boolean hasClownInfo();
  /**
   * @return The clownInfo.
   */
  RoomModMvpAndClownInfo getClownInfo();

  /**
   * @return The modStatus.
   */
  int getModStatus();
}
