/*
 * Read-only protobuf lite message view of a pk state: rid, type and pkid, group A and B names and
 * rank strings, both scores, a countdown and a result, every number held as a long.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PkStatus extends MessageLiteOrBuilder {
    long getRid();

    long getType();

    long getPkid();

    String getGroupA();

    ByteString getGroupABytes();

    String getGroupB();

    ByteString getGroupBBytes();

    String getGroupARank();

    ByteString getGroupARankBytes();

    String getGroupBRank();

    ByteString getGroupBRankBytes();

    long getAScore();

    long getBScore();

    long getCountDown();

    long getPkResult();
}
