/*
 * Read-only protobuf lite message view of two longs, rid and hot.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface HotRoom extends MessageLiteOrBuilder {
    long getRid();

    long getHot();
}
