/*
 * Read-only protobuf lite accessor for a message carrying a repeated list of LockRoomMicMap
 * entries.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface LockRoomMicMapList extends
    MessageLiteOrBuilder {

  List<LockRoomMicMap> 
      getListsList();
  LockRoomMicMap getLists(int index);
  int getListsCount();
}
