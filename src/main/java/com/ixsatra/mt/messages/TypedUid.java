/*
 * Read-only protobuf lite message view pairing a long uid with an int type.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TypedUid extends MessageLiteOrBuilder {
    long getUid();

    int getType();
}
