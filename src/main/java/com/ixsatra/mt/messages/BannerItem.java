/*
 * Read-only protobuf lite message view of an id, a show type, and name and url strings.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface BannerItem extends MessageLiteOrBuilder {
    int getId();

    int getShowType();

    String getName();

    ByteString getNameBytes();

    String getUrl();

    ByteString getUrlBytes();
}
