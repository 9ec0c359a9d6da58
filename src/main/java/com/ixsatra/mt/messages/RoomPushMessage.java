package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * An unset content, image or url reads as an empty string, never null. type, roomType and openType
 * are ints that read 0 when unset.
 */
public interface RoomPushMessage extends
    MessageLiteOrBuilder {

  /**
   * @return The rid.
   */
  long getRid();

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
   * @return The image.
   */
  String getImage();
  /**
   * @return The bytes for image.
   */
  ByteString
      getImageBytes();

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The type.
   */
  int getType();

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
   * @return The roomType.
   */
  int getRoomType();

  /**
   * @return The openType.
   */
  int getOpenType();
}
