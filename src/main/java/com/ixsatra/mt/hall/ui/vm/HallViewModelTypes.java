package com.ixsatra.mt.hall.ui.vm;

import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;

/**
 * The fixed event keys of the hall: the model posts under one name, the pages read under the other.
 */
public class HallViewModelTypes {

    /** The room built or entered from the build-room dialog (RoomIntoEntity). */
    public static final String titleResultKey = EventKeyFactory.newKey();
    public static final String ROOM_INTO = titleResultKey;

    /** A random room title for the chosen tag (RandomTitleEntity). */
    public static final String randomTitleKey = EventKeyFactory.newKey();
    public static final String RANDOM_TITLE = randomTitleKey;

    /** The daily sign-in state asked for when the hall is first shown (SignInDataEntity). */
    public static final String SIGN_IN_DATA = EventKeyFactory.newKey();
}
