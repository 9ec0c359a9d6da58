package com.ixsatra.mt.room.ui.roommanager;

import androidx.fragment.app.Fragment;

/**
 * The room management page (managers, blacklist) opened from the room's more menu with
 * manager_rid, room_type and game_id. Minimal form for the menu's compile: the page comes with the
 * room settings issue.
 */
public class RoomManagementFragment extends Fragment {
}
