package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The left and right sides carry the same set of fields. Unset strings read empty and unset
 * numbers read 0, so a missing side looks like uid 0 with a blank nick. allIncome is an int,
 * unlike the long leftIncome and rightIncome in PkSettlementInfo.
 */
public interface PkBattleResultInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The leftUid.
   */
  long getLeftUid();

  /**
   * @return The leftNick.
   */
  String getLeftNick();
  /**
   * @return The bytes for leftNick.
   */
  ByteString
      getLeftNickBytes();

  /**
   * @return The leftAvatar.
   */
  String getLeftAvatar();
  /**
   * @return The bytes for leftAvatar.
   */
  ByteString
      getLeftAvatarBytes();

  /**
   * @return The leftGrade.
   */
  int getLeftGrade();

  /**
   * @return The leftLevel.
   */
  int getLeftLevel();

  /**
   * @return The leftMicId.
   */
  int getLeftMicId();

  /**
   * @return The leftIsStealth.
   */
  int getLeftIsStealth();

  /**
   * @return The rightUid.
   */
  long getRightUid();

  /**
   * @return The rightNick.
   */
  String getRightNick();
  /**
   * @return The bytes for rightNick.
   */
  ByteString
      getRightNickBytes();

  /**
   * @return The rightAvatar.
   */
  String getRightAvatar();
  /**
   * @return The bytes for rightAvatar.
   */
  ByteString
      getRightAvatarBytes();

  /**
   * @return The rightGrade.
   */
  int getRightGrade();

  /**
   * @return The rightLevel.
   */
  int getRightLevel();

  /**
   * @return The rightMicId.
   */
  int getRightMicId();

  /**
   * @return The rightIsStealth.
   */
  int getRightIsStealth();

  /**
   * @return The isRed.
   */
  int getIsRed();

  /**
   * @return The effect.
   */
  int getEffect();

  /**
   * @return The allIncome.
   */
  int getAllIncome();
}
