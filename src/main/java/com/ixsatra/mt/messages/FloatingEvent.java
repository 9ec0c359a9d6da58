/*
 * Read-only protobuf lite message view holding an int type plus five optional sub-messages, each
 * paired with a has method for testing presence before it is read.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FloatingEvent extends MessageLiteOrBuilder {
    boolean hasRoom();

    FloatingRoom getRoom();

    boolean hasGiftSend();

    FloatingGiftSend getGiftSend();

    boolean hasGame();

    FloatingGame getGame();

    boolean hasRedPacketRain();

    FloatingRedPacketRain getRedPacketRain();

    boolean hasLuckGift();

    FloatingLuckGift getLuckGift();

    int getType();
}
