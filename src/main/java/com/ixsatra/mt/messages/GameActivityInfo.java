package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * game, award and fromUser return a default instance when unset, not null, so check the has-method
 * first.
 */
public interface GameActivityInfo extends
    MessageLiteOrBuilder {

  List<GameGift> 
      getGiftList();
  /**
   * The index must be below getGiftCount().
   */
  GameGift getGift(int index);
  int getGiftCount();

  /**
   * @return Whether the game field is set.
   */
  boolean hasGame();
  /**
   * @return The game.
   */
  GameInfo getGame();

  /**
   * @return Whether the award field is set.
   */
  boolean hasAward();
  /**
   * @return The award.
   */
  GameGift getAward();

  /**
   * @return Whether the fromUser field is set.
   */
  boolean hasFromUser();
  /**
   * @return The fromUser.
   */
  SocketUser getFromUser();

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
