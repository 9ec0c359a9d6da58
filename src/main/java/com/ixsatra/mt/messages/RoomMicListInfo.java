/*
 * Read-only protobuf lite accessor for a message carrying a repeated list of RoomMicInfo entries.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RoomMicListInfo extends
    MessageLiteOrBuilder {

  List<RoomMicInfo> 
      getMicListList();
  RoomMicInfo getMicList(int index);
  int getMicListCount();
}
