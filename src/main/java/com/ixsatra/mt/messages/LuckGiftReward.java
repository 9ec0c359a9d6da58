/*
 * Read-only view of a luck gift reward with optional sender, award, multiples, gets and gift
 * sub-messages, each guarded by a has method, plus an activity name string; award and gets share
 * one type.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface LuckGiftReward extends MessageLiteOrBuilder {
    boolean hasFromUser();

    SocketUser getFromUser();

    boolean hasAward();

    SendLuckGiftAward getAward();

    boolean hasMultiples();

    SendLuckGiftGive getMultiples();

    boolean hasGets();

    SendLuckGiftAward getGets();

    boolean hasGift();

    GameGift getGift();

    String getActivityName();

    ByteString getActivityNameBytes();
}
