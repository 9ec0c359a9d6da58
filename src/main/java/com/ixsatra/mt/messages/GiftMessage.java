/*
 * Read-only view of a gift event with sender, recipients, room, gift, getIsAll and a long time.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface GiftMessage extends MessageLiteOrBuilder {
    boolean hasFromUser();

    SocketUser getFromUser();

    List<SocketUser> getToUserList();

    /**
     * Valid indexes run from zero to getToUserCount minus one, in the order getToUserList returns.
     */
    SocketUser getToUser(int index);

    int getToUserCount();

    boolean hasRoom();

    GiftRoom getRoom();

    boolean hasGift();

    Gift getGift();

    int getIsAll();

    long getTime();
}
