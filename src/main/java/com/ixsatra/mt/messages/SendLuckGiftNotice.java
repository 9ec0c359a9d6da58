package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * gift, fromUser, award and gets return a default instance when unset, never null, so test the
 * has-method first.
 */
public interface SendLuckGiftNotice extends
    MessageLiteOrBuilder {

  /**
   * @return Whether the gift field is set.
   */
  boolean hasGift();
  /**
   * @return The gift.
   */
  GameGift getGift();

  /**
   * @return Whether the fromUser field is set.
   */
  boolean hasFromUser();
  /**
   * @return The fromUser.
   */
  SocketUser getFromUser();

  /**
   * @return Whether the award field is set.
   */
  boolean hasAward();
  /**
   * @return The award.
   */
  SendLuckGiftAward getAward();

  /**
   * @return Whether the gets field is set.
   */
  boolean hasGets();
  /**
   * @return The gets.
   */
  SendLuckGiftAward getGets();

  List<SendLuckGiftGive> 
      getMultiplesList();
  /**
   * The index must be below getMultiplesCount().
   */
  SendLuckGiftGive getMultiples(int index);
  int getMultiplesCount();

  /**
   * @return The activityName.
   */
  String getActivityName();
  /**
   * @return The bytes for activityName.
   */
  ByteString
      getActivityNameBytes();
}
