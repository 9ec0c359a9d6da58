package com.ixsatra.mt.common.utils;

import android.content.Context;

/**
 * Opens a chat room (voice room) asked for by a web page.
 */
public class ChatRoomLauncher {

    public static void startChatWithMsg(Context context, String roomId, String type, String params) {
        RoomJumper.jumpToRoom(context, roomId, type, params);
    }
}
