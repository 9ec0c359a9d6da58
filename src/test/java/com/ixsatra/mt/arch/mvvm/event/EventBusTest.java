package com.ixsatra.mt.arch.mvvm.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.CommonEvents;
import com.ixsatra.mt.common.utils.EventKeys;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pages talk through the bus: a value posted under a key reaches that key's observers and no others. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void postedValueReachesOnlyTheObserversOfItsKey() {
        List<Integer> unread = new ArrayList<>();
        List<Integer> notices = new ArrayList<>();
        EventBus.get().with(EventKeys.unreadCountKey, Integer.class).observeForever(unread::add);
        EventBus.getInstance().with(EventKeys.NOTICE_COUNT_RESET, Integer.class).observeForever(notices::add);

        EventBus.getDefault().post(EventKeys.unreadCountKey, 3);

        assertEquals(List.of(3), unread);
        assertTrue(notices.isEmpty());
        assertNotEquals(EventKeys.unreadCountKey, EventKeys.NOTICE_COUNT_RESET);
    }

    /** The bus's other names and the keys' other names meet on the same channel. */
    @Test
    public void otherNamesOfTheBusAndKeysShareTheChannel() {
        List<Boolean> seen = new ArrayList<>();
        EventBus.get().with(EventKeys.uiKey1, Boolean.class).observeForever(seen::add);

        LiveDataBus.get().post(CommonEvents.uiKey1, true);
        EventDispatcher.getInstance().post(EventKeys.uiKey1, false);

        assertEquals(List.of(true, false), seen);
    }

    /** A room left to enter another one hands its id to the main page under one key. */
    @Test
    public void roomJumpIsPostedWhereTheMainPageListens() {
        List<Long> rooms = new ArrayList<>();
        EventBus.get().with(AppGlobals.enterRoomKey, Long.class).observeForever(rooms::add);

        EventBus.get().post(AppGlobals.jumpRoomKey, 88L);

        assertEquals(List.of(88L), rooms);
    }
}
