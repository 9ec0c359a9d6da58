/*
 * Read-only protobuf lite accessor for repeated RoomHwdCirclePoised entries plus one long
 * timestamp.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface LuckyInfoList extends
    MessageLiteOrBuilder {

  List<RoomHwdCirclePoised> 
      getLuckyInfoList();
  /**
   * Index must run from zero to getLuckyInfoCount() minus one.
   */
  RoomHwdCirclePoised getLuckyInfo(int index);
  int getLuckyInfoCount();

  /**
   * @return The timestamp.
   */
  long getTimestamp();
}
