/*
 * Read-only protobuf lite view with two int fields, getWight and getHight, and a url string with
 * its bytes.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface EmojiImage extends MessageLiteOrBuilder {
    int getWight();

    int getHight();

    String getEmojUrl();

    ByteString getEmojUrlBytes();
}
