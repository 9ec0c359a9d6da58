package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * An unset nickname or image reads as an empty string, never null. The Bytes getters give the same
 * text as UTF-8.
 */
public interface RoomLikeInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The rid.
   */
  long getRid();

  /**
   * @return The likeUid.
   */
  long getLikeUid();

  /**
   * @return The nickname.
   */
  String getNickname();
  /**
   * @return The bytes for nickname.
   */
  ByteString
      getNicknameBytes();

  /**
   * @return The image.
   */
  String getImage();
  /**
   * @return The bytes for image.
   */
  ByteString
      getImageBytes();

  /**
   * @return The serverTimestamp.
   */
  long getServerTimestamp();
}
