package com.ixsatra.mt.message.utils;

import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;

/**
 * Event keys of the private chat.
 */
public class ChatEventKeys {
    /** The follow state of the chat partner, as loaded from the server. */
    public static final String followStatus = EventKeyFactory.newKey("");
    /** A room invitation tapped in the chat: the invite to enter. */
    public static final String INVITE_MSG_EVENT = EventKeyFactory.newKey("");
    public static final String inviteEventKey = INVITE_MSG_EVENT;
}
