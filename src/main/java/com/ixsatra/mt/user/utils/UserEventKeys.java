/*
 * Holds the user module's event-bus keys as static String constants. Each is produced by
 * EventKeyFactory when the class is first loaded and stays fixed from then on. Most are numbered
 * keys. The named constants below either call the factory themselves or alias an existing key, and
 * an alias is the same String object, so posting under one name is observed under the other.
 * Declaration order matters: an alias must follow the field it copies, since Java rejects reading
 * a static field by simple name before its declaration.
 */
package com.ixsatra.mt.user.utils;

import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;

public class UserEventKeys {
    public static final String eventKey01 = EventKeyFactory.newKey();
    public static final String eventKey02 = EventKeyFactory.newKey();
    public static final String eventKey03 = EventKeyFactory.newKey();
    public static final String eventKey04 = EventKeyFactory.newKey();
    public static final String eventKey05 = EventKeyFactory.newKey();
    public static final String eventKey06 = EventKeyFactory.newKey();
    public static final String eventKey07 = EventKeyFactory.newKey();
    public static final String eventKey08 = EventKeyFactory.newKey();
    public static final String eventKey09 = EventKeyFactory.newKey();
    public static final String eventKey10 = EventKeyFactory.newKey();
    public static final String eventKey11 = EventKeyFactory.newKey();
    public static final String eventKey12 = EventKeyFactory.newKey();
    public static final String eventKey13 = EventKeyFactory.newKey();
    public static final String eventKey14 = EventKeyFactory.newKey();

    public static final String eventKey15 = EventKeyFactory.newKey();

    public static final String eventKey16 = EventKeyFactory.newKey();

    public static final String eventKey17 = EventKeyFactory.newKey();

    public static final String eventKey18 = EventKeyFactory.newKey();

    public static final String eventKey19 = EventKeyFactory.newKey();

    public static final String eventKey20 = EventKeyFactory.newKey();

    public static final String eventKey21 = EventKeyFactory.newKey();

    public static final String eventKey22 = EventKeyFactory.newKey();

    public static final String eventKey23 = EventKeyFactory.newKey();

    public static final String eventKey24 = EventKeyFactory.newKey();

    public static final String eventKey25 = EventKeyFactory.newKey();
    public static final String eventKey26 = EventKeyFactory.newKey();
    public static final String eventKey27 = EventKeyFactory.newKey();
    public static final String eventKey28 = EventKeyFactory.newKey();
    public static final String eventKey29 = EventKeyFactory.newKey();
    public static final String eventKey30 = EventKeyFactory.newKey();
    public static final String eventKey31 = EventKeyFactory.newKey();
    public static final String eventKey32 = EventKeyFactory.newKey();
    public static final String eventKey33 = EventKeyFactory.newKey();
    public static final String eventKey34 = EventKeyFactory.newKey();
    public static final String eventKey35 = EventKeyFactory.newKey();
    public static final String eventKey36 = EventKeyFactory.newKey();

    public static final String eventKey37 = EventKeyFactory.newKey();

    /**
     * Unlike the numbered keys, this one is made with the argument "chat", the same argument that
     * ChatKeys passes.
     */
    public static final String chatEventKey = EventKeyFactory.newKey("chat");


    public static final String eventKey38 = EventKeyFactory.newKey();

    public static final String eventKey39 = EventKeyFactory.newKey();

    public static final String eventKey40 = EventKeyFactory.newKey();

    public static final String eventKey41 = EventKeyFactory.newKey();

    public static final String eventKey42 = EventKeyFactory.newKey();

    public static final String eventKey43 = EventKeyFactory.newKey();

    /* Keys read and posted by name (also as user.utils.EventKeys). */
    public static final String AUDIO_PLAY_FINISHED = EventKeyFactory.newKey();
    /**
     * Named keys that call newKey themselves get their own values rather than reusing a numbered
     * key.
     */
    public static final String BADGE_CHANGED = EventKeyFactory.newKey();
    public static final String CAR_CHANGED = EventKeyFactory.newKey();
    public static final String DRESS_BUY_ERROR_CODE = EventKeyFactory.newKey();
    public static final String DRESS_BUY_RESULT = EventKeyFactory.newKey();
    /**
     * Seven named constants reuse numbered keys: DYNAMIC_DETAIL is eventKey08, INFORM_UPDATE is
     * eventKey18, PUBLISH_DYNAMIC is eventKey09, SHARE_INFO is eventKey41, USER_PROFILE is
     * eventKey21, thirdLoginFailure is eventKey03 and thirdLoginResult is eventKey01. Changing a
     * numbered key changes its alias too.
     */
    public static final String DYNAMIC_DETAIL = eventKey08;
    public static final String FRAME_CHANGED = EventKeyFactory.newKey();
    public static final String INFORM_UPDATE = eventKey18;
    public static final String MY_DRESS_REFRESH = EventKeyFactory.newKey();
    public static final String PUBLISH_DYNAMIC = eventKey09;
    public static final String RELOAD_PHOTO_WALL = EventKeyFactory.newKey();
    public static final String SHARE_DYNAMIC = EventKeyFactory.newKey();
    public static final String SHARE_INFO = eventKey41;
    public static final String SHOW_IMAGE_PREVIEW = EventKeyFactory.newKey();
    public static final String SHOW_IMAGE_WATCHER = EventKeyFactory.newKey();
    public static final String USER_PROFILE = eventKey21;
    public static final String USER_SUMMARY_DETAIL = EventKeyFactory.newKey();
    public static final String WEB_NUMBER_CHANGED = EventKeyFactory.newKey();
    /**
     * This aliases SHOW_IMAGE_PREVIEW and is declared after it, as required, so the two names are
     * interchangeable.
     */
    public static final String imageWatchEvent = SHOW_IMAGE_PREVIEW;
    public static final String thirdLoginFailure = eventKey03;
    public static final String thirdLoginResult = eventKey01;
}
