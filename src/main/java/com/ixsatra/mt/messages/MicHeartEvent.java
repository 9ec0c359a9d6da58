/*
 * Read-only view of a uid, from and to mic ids, and getIsHeart.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MicHeartEvent extends MessageLiteOrBuilder {
    long getUid();

    int getFromMicId();

    int getToMicId();

    int getIsHeart();
}
