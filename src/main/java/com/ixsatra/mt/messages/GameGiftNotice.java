/*
 * Read-only view combining optional game, gift and sender sub-messages, each checked by its own
 * has method.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface GameGiftNotice extends MessageLiteOrBuilder {
    boolean hasGame();

    GameInfo getGame();

    boolean hasGift();

    GameGift getGift();

    boolean hasFromUser();

    SocketUser getFromUser();
}
