package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * type is a long, and title and content read empty when unset.
 */
public interface TopPropMessage extends
    MessageLiteOrBuilder {

  List<UserMessageTopProp> 
      getPropList();
  /**
   * The index must be below getPropCount().
   */
  UserMessageTopProp getProp(int index);
  int getPropCount();

  /**
   * @return The content.
   */
  String getContent();
  /**
   * @return The bytes for content.
   */
  ByteString
      getContentBytes();

  /**
   * <pre>
   * 标题
   * </pre>
   *
   * @return The title.
   */
  String getTitle();
  /**
   * <pre>
   * 标题
   * </pre>
   *
   * @return The bytes for title.
   */
  ByteString
      getTitleBytes();

  /**
   * <pre>
   * 类型
   * </pre>
   *
   * @return The type.
   */
  long getType();
}
