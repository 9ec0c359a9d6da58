/*
 * Read-only protobuf lite message view of title and content strings, each with a ByteString form.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TitledContent extends MessageLiteOrBuilder {
    String getTitle();

    ByteString getTitleBytes();

    String getContent();

    ByteString getContentBytes();
}
