/*
 * Read-only view of a gift broadcast with optional sender and gift sub-messages, an ordered
 * recipient list indexed below getToUserCount, and getIsAll.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface GiftSendBroadcast extends MessageLiteOrBuilder {
    boolean hasFromUser();

    SocketUser getFromUser();

    List<SocketUser> getToUserList();

    SocketUser getToUser(int index);

    int getToUserCount();

    int getIsAll();

    boolean hasGift();

    FloatingGiftSendGift getGift();
}
