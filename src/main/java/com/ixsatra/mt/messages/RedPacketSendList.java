/*
 * Read-only protobuf lite accessor for a message carrying a repeated list of RoomSendRedPackV2
 * entries.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RedPacketSendList extends
    MessageLiteOrBuilder {

  List<RoomSendRedPackV2> 
      getListsList();
  RoomSendRedPackV2 getLists(int index);
  int getListsCount();
}
