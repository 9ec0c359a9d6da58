package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * image is a repeated string that is empty when none were sent, and getImage takes an index below
 * getImageCount(). feedId is a string while rid is a long. type, feedType, roomType and openType
 * are separate ints that read 0 when unset.
 */
public interface FeedMessageInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The feedId.
   */
  String getFeedId();
  /**
   * @return The bytes for feedId.
   */
  ByteString
      getFeedIdBytes();

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The type.
   */
  int getType();

  /**
   * @return A list containing the image.
   */
  List<String>
      getImageList();
  /**
   * @return The count of image.
   */
  int getImageCount();
  /**
   * @param index The index of the element to return.
   * @return The image at the given index.
   */
  String getImage(int index);
  /**
   * @param index The index of the value to return.
   * @return The bytes of the image at the given index.
   */
  ByteString
      getImageBytes(int index);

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
   * @return The url.
   */
  String getUrl();
  /**
   * @return The bytes for url.
   */
  ByteString
      getUrlBytes();

  /**
   * @return The rid.
   */
  long getRid();

  /**
   * @return The openType.
   */
  int getOpenType();

  /**
   * @return The underText.
   */
  String getUnderText();
  /**
   * @return The bytes for underText.
   */
  ByteString
      getUnderTextBytes();

  /**
   * @return The feedType.
   */
  int getFeedType();

  /**
   * @return The roomType.
   */
  int getRoomType();
}
