package com.ixsatra.mt.user.utils;

import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;

/**
 * Each key comes from its own newKey call with the same "chat" argument.
 */
public class ChatKeys {

    public static final String chatKey1 = EventKeyFactory.newKey("chat");

    public static final String chatKey2 = EventKeyFactory.newKey("chat");

    public static final String chatKey3 = EventKeyFactory.newKey("chat");

    public static final String chatKey4 = EventKeyFactory.newKey("chat");

    public static final String chatKey5 = EventKeyFactory.newKey("chat");
}
