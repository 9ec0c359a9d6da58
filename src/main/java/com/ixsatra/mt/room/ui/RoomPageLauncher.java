package com.ixsatra.mt.room.ui;

import android.content.Context;

/**
 * Opens the room's public screen as a page of its own.
 */
public class RoomPageLauncher {

    public static void start(Context context, int rid) {
        RoomNavigator.openChatMsg(context, rid);
    }
}
