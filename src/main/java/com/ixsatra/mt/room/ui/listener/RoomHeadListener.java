package com.ixsatra.mt.room.ui.listener;

/**
 * The room head view's listener type, which ILiveRoomHeadViewListener extends; nothing calls a member of it.
 */
public interface RoomHeadListener {
}
