/*
 * Event-bus keys for the message module, each created once when the class loads, so any publisher
 * and subscriber that use the same field share a key.
 */
package com.ixsatra.mt.message.model;

import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;

public class MessageEventKeys {
    public static final String userCheckEventKey = EventKeyFactory.newKey("");
    public static final String truthQuestionEventKey = EventKeyFactory.newKey("");
    public static final String noticeEventKey = EventKeyFactory.newKey("");
    public static final String followStatusEventKey = EventKeyFactory.newKey("");
    public static final String userDetailsEventKey = EventKeyFactory.newKey("");
    public static final String noticeUnreadKey = EventKeyFactory.newKey("");
}
