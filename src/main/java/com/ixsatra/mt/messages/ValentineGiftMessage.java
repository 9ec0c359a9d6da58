package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * <pre>
 * 2022情人节
 * 发送者,接收者,礼物信息,送礼提示语
 * </pre>
 */
public interface ValentineGiftMessage extends
    MessageLiteOrBuilder {

  /**
   * @return Whether the fromUser field is set.
   */
  boolean hasFromUser();
  /**
   * @return The fromUser.
   */
  Room2022ValentineDayUser getFromUser();

  /**
   * @return Whether the toUser field is set.
   */
  boolean hasToUser();
  /**
   * @return The toUser.
   */
  Room2022ValentineDayUser getToUser();

  /**
   * @return Whether the gift field is set.
   */
  boolean hasGift();
  /**
   * @return The gift.
   */
  Room2022ValentineDayGift getGift();

  /**
   * @return The content.
   */
  String getContent();
  /**
   * @return The bytes for content.
   */
  ByteString
      getContentBytes();
}
