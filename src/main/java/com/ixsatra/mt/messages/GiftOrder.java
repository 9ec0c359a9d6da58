/*
 * Read-only protobuf lite message view of a long gift id, name, quantity and long total price.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface GiftOrder extends MessageLiteOrBuilder {
    long getGid();

    String getName();

    ByteString getNameBytes();

    int getQuantity();

    long getTotalPrice();
}
