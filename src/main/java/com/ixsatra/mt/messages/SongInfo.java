package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * An unset songName reads as an empty string, never null.
 */
public interface SongInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The uid.
   */
  long getUid();

  /**
   * @return The songName.
   */
  String getSongName();
  /**
   * @return The bytes for songName.
   */
  ByteString
      getSongNameBytes();
}
