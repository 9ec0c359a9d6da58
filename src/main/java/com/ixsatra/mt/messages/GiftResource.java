/*
 * Read-only protobuf lite message view of a gift id, name and quantity plus seven further int
 * fields, from seat and resource type to show type, with no sub-messages.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface GiftResource extends MessageLiteOrBuilder {
    long getGid();

    String getName();

    ByteString getNameBytes();

    int getQuantity();

    int getSeat();

    int getResType();

    int getGwidth();

    int getGheight();

    int getGfloat();

    int getNewtab();

    int getShowType();
}
