package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * roomHot is an int here but a long in PkRoomInfo, so copying it across narrows it. The six
 * strings read empty when unset, and type reads 0.
 */
public interface RoomPopupInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The rid.
   */
  long getRid();

  /**
   * @return The type.
   */
  int getType();

  /**
   * @return The content.
   */
  String getContent();
  /**
   * @return The bytes for content.
   */
  ByteString
      getContentBytes();

  /**
   * @return The img.
   */
  String getImg();
  /**
   * @return The bytes for img.
   */
  ByteString
      getImgBytes();

  /**
   * @return The url.
   */
  String getUrl();
  /**
   * @return The bytes for url.
   */
  ByteString
      getUrlBytes();

  /**
   * @return The roomHot.
   */
  int getRoomHot();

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
   * @return The button.
   */
  String getButton();
  /**
   * @return The bytes for button.
   */
  ByteString
      getButtonBytes();

  /**
   * @return The title.
   */
  String getTitle();
  /**
   * @return The bytes for title.
   */
  ByteString
      getTitleBytes();
}
