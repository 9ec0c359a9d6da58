/*
 * Read-only protobuf lite message view of long srcuid, dstuid and count.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TransferRecord extends MessageLiteOrBuilder {
    long getSrcuid();

    long getDstuid();

    long getCount();
}
