/*
 * Read-only protobuf lite message view holding two int codes and three strings, each string also
 * readable as a ByteString.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface BackgroundAction extends MessageLiteOrBuilder {
    int getAction();

    String getBackimage();

    ByteString getBackimageBytes();

    String getTextLink();

    ByteString getTextLinkBytes();

    String getTextUnlink();

    ByteString getTextUnlinkBytes();

    int getOpenType();
}
