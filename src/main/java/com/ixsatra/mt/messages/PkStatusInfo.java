package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * pkState and state are two separate int fields, and reading one does not give the other. Unset
 * numbers read 0 and unset strings read empty.
 */
public interface PkStatusInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The pkid.
   */
  long getPkid();

  /**
   * @return The hostRid.
   */
  long getHostRid();

  /**
   * @return The guestRid.
   */
  long getGuestRid();

  /**
   * @return The pkState.
   */
  int getPkState();

  /**
   * @return The endTime.
   */
  long getEndTime();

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
   * @return The iconReset.
   */
  String getIconReset();
  /**
   * @return The bytes for iconReset.
   */
  ByteString
      getIconResetBytes();

  /**
   * @return The hostUid.
   */
  long getHostUid();

  /**
   * @return The guestUid.
   */
  long getGuestUid();

  /**
   * @return The guestNick.
   */
  String getGuestNick();
  /**
   * @return The bytes for guestNick.
   */
  ByteString
      getGuestNickBytes();

  /**
   * @return The state.
   */
  int getState();
}
