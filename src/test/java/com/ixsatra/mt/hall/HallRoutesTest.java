/*
 * Drives the hall component's routes on a MainTabActivity that HallTestSupport sets up against a
 * local backend: the daily sign-in dialog opened by the sign button or by entering the hall tab,
 * and the task-centre and random-room routes started through CcRouter. Each test clicks or routes,
 * waits on the main looper for a dialog, row or bus event, then checks what the backend recorded.
 * setUp builds a new support object and main screen for every test, and tearDown stops them so one
 * test's pages don't answer the next one's events.
 */
package com.ixsatra.mt.hall;

import static com.ixsatra.mt.hall.HallTestSupport.dialogWith;
import static com.ixsatra.mt.hall.HallTestSupport.idle;
import static com.ixsatra.mt.hall.HallTestSupport.texts;
import static com.ixsatra.mt.hall.HallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.ixsatra.mt.R;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.model.entity.IuHallHomeRecommendRespData;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.ui.main.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The routes of the hall component: the daily sign-in (from the main screen's button, and offered on the first
 * visit to the hall), the task centre and the random room. */
@RunWith(RobolectricTestRunner.class)
public class HallRoutesTest {
    private HallTestSupport s;
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        s = new HallTestSupport();
        main = s.main();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void todayIsSignedFromTheSignInButton() throws Exception {
        main.findViewById(R.id.iv_sign).performClick();
        // The dialog appears only after the backend answers; dialogWith finds it by the list id it
        // holds.
        waitFor(() -> dialogWith(R.id.rv_singin) != null);
        Dialog sign = dialogWith(R.id.rv_singin);
        RecyclerView days = sign.findViewById(R.id.rv_singin);
        // idle lets the RecyclerView bind its rows before children are read.
        idle();
        // With the backend's default sign info there are seven days, and the third row is labelled
        // 今天.
        assertEquals(7, days.getAdapter().getItemCount());
        assertTrue(texts(days.getChildAt(2)).contains("今天"));

        sign.findViewById(R.id.iv_getgold_singin).performClick();
        // Today's row turns to 已签 once the sign request returns; the request is recorded with an
        // empty day value.
        waitFor(() -> texts(days.getChildAt(2)).contains("已签"));
        assertTrue(s.backend.requests().contains("POST bux_v1/task/buxSign {day=}"));
    }

    @Test
    public void aDayAlreadySignedShowsTheSignedButton() throws Exception {
        // Replaces the default sign info with one where sign is true, so the dialog should show
        // the signed button.
        s.backend.put("bux_v1/task/buxSignInfo", "{\"code\":200,\"message\":\"ok\",\"data\":{\"sign\":true,\"pop\":false,"
                + "\"list\":[{\"today\":1,\"status\":2,\"value\":10}]}}");
        main.findViewById(R.id.iv_sign).performClick();
        waitFor(() -> dialogWith(R.id.rv_singin) != null);
        Dialog sign = dialogWith(R.id.rv_singin);
        idle();
        assertEquals(R.mipmap.icon_singin_big_button_commented,
                shadowOf(sign.findViewById(R.id.iv_getgold_singin).getBackground()).getCreatedFromResId());
        assertTrue(texts(sign.findViewById(R.id.rv_singin)).contains("已签"));
    }

    @Test
    public void theFirstVisitToTheHallOffersTheSignIn() throws Exception {
        // The home tab is opened first so the click on the hall tab is an actual switch into the
        // hall.
        main.findViewById(R.id.ll_tab_home).performClick();
        idle();
        main.findViewById(R.id.ll_tab_hall).performClick();
        waitFor(() -> dialogWith(R.id.rv_singin) != null);
        idle();
        RecyclerView days = dialogWith(R.id.rv_singin).findViewById(R.id.rv_singin);
        assertEquals(7, days.getAdapter().getItemCount());
        assertTrue(s.backend.requests().contains("GET bux_v1/task/buxSignInfo {}"));
    }

    @Test
    public void theTaskCentreLoadsItsSectionAndTheRandomRoomPicksOneOfIt() throws Exception {
        List<Object> sections = new ArrayList<>();
        List<Long> rooms = new ArrayList<>();
        // Both keys are observed before routing, so events posted while the routes run are caught.
        EventBus.get().with(EventKeys.key130, Object.class).observeForever(sections::add);
        EventBus.get().with(EventKeys.JUMP_ROOM, Long.class).observeForever(rooms::add);

        CcRouter.startTaskVideoActivity();
        waitFor(() -> !sections.isEmpty());
        assertEquals(2, ((IuHallHomeRecommendRespData) sections.get(0)).getList().size());

        CcRouter.goRandomRoom();
        waitFor(() -> !rooms.isEmpty());
        // The random room is one of the two rooms, 101 or 102, listed in the section the task
        // centre loaded.
        assertTrue(rooms.get(0) == 101L || rooms.get(0) == 102L);
        // After both routes the backend has seen exactly two requests for section 1.
        assertEquals(2, java.util.Collections.frequency(s.backend.requests(), "GET bux_v1/index/buxHomeSection {section_id=1}"));
    }
}
