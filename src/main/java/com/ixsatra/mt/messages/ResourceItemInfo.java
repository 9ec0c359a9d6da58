package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * type, count and resourceType are all longs that read 0 when unset. resource and name read empty.
 */
public interface ResourceItemInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The type.
   */
  long getType();

  /**
   * <pre>
   * 资源名
   * </pre>
   *
   * @return The resource.
   */
  String getResource();
  /**
   * <pre>
   * 资源名
   * </pre>
   *
   * @return The bytes for resource.
   */
  ByteString
      getResourceBytes();

  /**
   * <pre>
   * 资源数量
   * </pre>
   *
   * @return The count.
   */
  long getCount();

  /**
   * @return The name.
   */
  String getName();
  /**
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();

  /**
   * @return The resourceType.
   */
  long getResourceType();
}
