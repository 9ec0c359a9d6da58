/*
 * Read-only protobuf lite accessor pairing an int rid with a repeated list of SpeakMsg entries.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RoomChatListInfo extends
    MessageLiteOrBuilder {

  /**
   * @return The rid.
   */
  int getRid();

  List<SpeakMsg> 
      getChatListList();
  SpeakMsg getChatList(int index);
  int getChatListCount();
}
