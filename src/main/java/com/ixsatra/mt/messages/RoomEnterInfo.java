package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * badge is a repeated long and is empty when none were sent. The flags isCombo, isStealth, isHost,
 * isManager, isNew and isTrueLove are ints that read 0 when unset, so 0 and "not sent" look the
 * same. income is an int here. Unset strings read empty, never null.
 */
public interface RoomEnterInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The uid.
   */
  long getUid();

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
   * @return A list containing the badge.
   */
  List<Long> getBadgeList();
  /**
   * @return The count of badge.
   */
  int getBadgeCount();
  /**
   * @param index The index of the element to return.
   * @return The badge at the given index.
   */
  long getBadge(int index);

  /**
   * @return The wealthLevel.
   */
  int getWealthLevel();

  /**
   * @return The mic.
   */
  int getMic();

  /**
   * @return The car.
   */
  long getCar();

  /**
   * @return The isCombo.
   */
  int getIsCombo();

  /**
   * @return The isStealth.
   */
  int getIsStealth();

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
   * @return The combo.
   */
  int getCombo();

  /**
   * @return The comboId.
   */
  long getComboId();

  /**
   * @return The idx.
   */
  int getIdx();

  /**
   * @return The isHost.
   */
  int getIsHost();

  /**
   * @return The isManager.
   */
  int getIsManager();

  /**
   * @return The income.
   */
  int getIncome();

  /**
   * @return The isNew.
   */
  int getIsNew();

  /**
   * @return The os.
   */
  int getOs();

  /**
   * @return The identity.
   */
  int getIdentity();

  /**
   * @return The creditLevel.
   */
  int getCreditLevel();

  /**
   * @return The isTrueLove.
   */
  int getIsTrueLove();

  /**
   * @return The trueLoveName.
   */
  String getTrueLoveName();
  /**
   * @return The bytes for trueLoveName.
   */
  ByteString
      getTrueLoveNameBytes();

  /**
   * @return The trueLoveLevel.
   */
  int getTrueLoveLevel();

  /**
   * @return The nobleLevel.
   */
  int getNobleLevel();
}
