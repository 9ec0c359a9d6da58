package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * An unset avatar, nick, roomTitle, topic or punish reads as empty, never null. roomHot is a long
 * here but an int in RoomPopupInfo.
 */
public interface PkRoomInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The fromRid.
   */
  long getFromRid();

  /**
   * @return The pkid.
   */
  long getPkid();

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
   * @return The nick.
   */
  String getNick();
  /**
   * @return The bytes for nick.
   */
  ByteString
      getNickBytes();

  /**
   * @return The roomTitle.
   */
  String getRoomTitle();
  /**
   * @return The bytes for roomTitle.
   */
  ByteString
      getRoomTitleBytes();

  /**
   * @return The topic.
   */
  String getTopic();
  /**
   * @return The bytes for topic.
   */
  ByteString
      getTopicBytes();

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
   * @return The roomHot.
   */
  long getRoomHot();
}
