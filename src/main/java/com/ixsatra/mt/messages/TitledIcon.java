/*
 * Read-only protobuf lite message view of title and icon strings plus a long value and time.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TitledIcon extends MessageLiteOrBuilder {
    String getTitle();

    ByteString getTitleBytes();

    String getIcon();

    ByteString getIconBytes();

    long getValue();

    long getTime();
}
