/*
 * Read-only protobuf lite message view pairing a uid with an int mic apply count.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MicApplyInfo2 extends MessageLiteOrBuilder {
    long getUid();

    int getMicApplyCount();
}
