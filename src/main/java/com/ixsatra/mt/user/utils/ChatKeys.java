/*
 * Event bus keys for the voice-recording chat screens, each made once with the argument "chat"
 * when the class loads. Readable aliases for them follow below.
 */
package com.ixsatra.mt.user.utils;

import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;

public class ChatKeys {

    public static final String chatKey1 = EventKeyFactory.newKey("chat");

    public static final String chatKey2 = EventKeyFactory.newKey("chat");

    public static final String chatKey3 = EventKeyFactory.newKey("chat");

    public static final String chatKey4 = EventKeyFactory.newKey("chat");

    public static final String chatKey5 = EventKeyFactory.newKey("chat");

    // The record-voice page's events, by the names it reads them under.
    public static final String UPLOAD_VOICE_RESULT = chatKey1;
    /**
     * Each alias is the very same String as its numbered key, so either name can be used to post
     * or observe.
     */
    public static final String DISMISS_LOADING = chatKey2;
    public static final String RECORD_VOICE_LIST = chatKey3;
    public static final String VOICE_PLAY_FINISHED = chatKey4;
    public static final String FINISH_RECORD_PAGE = chatKey5;
}
