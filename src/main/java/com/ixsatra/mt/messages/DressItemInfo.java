package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * dressId is a long, day and price are ints, and ratio is a float. All five strings, including
 * textLink and textUnlink, read empty when unset, and every unset number reads 0.
 */
public interface DressItemInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The dressId.
   */
  long getDressId();

  /**
   * @return The name.
   */
  String getName();
  /**
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();

  /**
   * @return The day.
   */
  int getDay();

  /**
   * @return The dressType.
   */
  int getDressType();

  /**
   * @return The explain.
   */
  String getExplain();
  /**
   * @return The bytes for explain.
   */
  ByteString
      getExplainBytes();

  /**
   * @return The backimage.
   */
  String getBackimage();
  /**
   * @return The bytes for backimage.
   */
  ByteString
      getBackimageBytes();

  /**
   * @return The price.
   */
  int getPrice();

  /**
   * @return The textLink.
   */
  String getTextLink();
  /**
   * @return The bytes for textLink.
   */
  ByteString
      getTextLinkBytes();

  /**
   * @return The textUnlink.
   */
  String getTextUnlink();
  /**
   * @return The bytes for textUnlink.
   */
  ByteString
      getTextUnlinkBytes();

  /**
   * @return The ratio.
   */
  float getRatio();

  /**
   * @return The jumpType.
   */
  int getJumpType();

  /**
   * @return The openType.
   */
  int getOpenType();

  /**
   * @return The action.
   */
  int getAction();
}
