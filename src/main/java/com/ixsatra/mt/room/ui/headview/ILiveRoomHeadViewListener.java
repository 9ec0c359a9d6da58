/*
 * Adds no members of its own; it only extends RoomHeadListener.
 */
package com.ixsatra.mt.room.ui.headview;

import com.ixsatra.mt.room.ui.listener.RoomHeadListener;

public interface ILiveRoomHeadViewListener extends RoomHeadListener {
}
