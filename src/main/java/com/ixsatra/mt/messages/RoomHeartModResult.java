package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * heartResult and allChoose read as empty lists when absent. chooseResult, leftMvpInfo and
 * rightMvpInfo return a default instance when unset, so test their has-methods first.
 */
public interface RoomHeartModResult extends
    MessageLiteOrBuilder {

  /**
   * @return The isMic.
   */
  int getIsMic();

  /**
   * @return The type.
   */
  int getType();

  List<RoomHeartModHeartResult> 
      getHeartResultList();
  /**
   * The index must be below getHeartResultCount().
   */
  RoomHeartModHeartResult getHeartResult(int index);
  int getHeartResultCount();

  /**
   * @return The modStatus.
   */
  int getModStatus();

  List<RoomHeartModChooseResult> 
      getAllChooseList();
  RoomHeartModChooseResult getAllChoose(int index);
  int getAllChooseCount();

  /**
   * @return Whether the chooseResult field is set.
   */
  boolean hasChooseResult();
  /**
   * @return The chooseResult.
   */
  RoomHeartModChooseResult getChooseResult();

  /**
   * @return Whether the leftMvpInfo field is set.
   */
  boolean hasLeftMvpInfo();
  /**
   * @return The leftMvpInfo.
   */
  RoomModMvpAndClownInfo getLeftMvpInfo();

  /**
   * @return Whether the rightMvpInfo field is set.
   */
  boolean hasRightMvpInfo();
  /**
   * @return The rightMvpInfo.
   */
  RoomModMvpAndClownInfo getRightMvpInfo();
}
