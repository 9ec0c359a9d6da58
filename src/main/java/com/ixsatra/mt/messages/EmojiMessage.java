package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * sender, getter and emoj return a default instance when unset, so check hasSender, hasGetter or
 * hasEmoj first.
 */
public interface EmojiMessage extends
    MessageLiteOrBuilder {

  /**
   * @return Whether the sender field is set.
   */
  boolean hasSender();
  /**
   * @return The sender.
   */
  SocketUser getSender();

  /**
   * @return Whether the getter field is set.
   */
  boolean hasGetter();
  /**
   * @return The getter.
   */
  SocketUser getGetter();

  /**
   * @return Whether the emoj field is set.
   */
  boolean hasEmoj();
  /**
   * @return The emoj.
   */
  EmojInfo getEmoj();

  /**
   * @return The content.
   */
  String getContent();
  /**
   * @return The bytes for content.
   */
  ByteString
      getContentBytes();
}
