/*
 * Tests the search screen reached from the hall's search button. Setup taps the button, builds the
 * search activity from the intent Robolectric recorded, and waits until its recommended rooms
 * appear. Each test types a keyword through the search helper and then checks one of four things:
 * the rooms and people listed, the toast shown for no results, that a blank keyword sends no
 * request, or that the full people list opens a user's page.
 */
package com.ixsatra.mt.hall;

import static com.ixsatra.mt.hall.HallTestSupport.idle;
import static com.ixsatra.mt.hall.HallTestSupport.texts;
import static com.ixsatra.mt.hall.HallTestSupport.toast;
import static com.ixsatra.mt.hall.HallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.hall.ui.activitys.SearchActivity;
import com.ixsatra.mt.hall.ui.activitys.SearchInfoActivity;
import com.ixsatra.mt.ui.main.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching users and rooms from the hall's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private HallTestSupport s;
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        s = new HallTestSupport();
        MainTabActivity main = s.main();
        main.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Robolectric records the started intent rather than launching it, so the activity is
        // built and set up from that intent.
        search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        // before a search: recommended rooms
        waitFor(() -> texts(search.findViewById(R.id.search_rv_cachfollow)).contains("新人报到"));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void roomsAndPeopleFoundAreShownAndAllPeopleOpen() throws Exception {
        search("小");
        waitFor(() -> texts(search.findViewById(R.id.sv_search_result)).containsAll(java.util.Arrays.asList("周末闲聊", "小夏", "小北", "小雨")));
        // For this result the room section shows no link to more rooms, while the people section's
        // link is used below.
        assertEquals(View.GONE, search.findViewById(R.id.tv_next_room).getVisibility());

        search.findViewById(R.id.tv_next_people).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        SearchInfoActivity all = Robolectric.buildActivity(SearchInfoActivity.class, next).setup().get();
        RecyclerView people = all.findViewById(R.id.rv_info);
        // Waits until the adapter holds three items, the three users found for 小.
        waitFor(() -> people.getAdapter().getItemCount() == 3);
        idle();
        assertEquals("全部用户", ((android.widget.TextView) all.findViewById(R.id.tv_title)).getText().toString());

        people.getChildAt(1).performClick();
        assertEquals("cpt_user a_start_act go_user_dynamic", s.calls.get(s.calls.size() - 1));
        // Row 1 is the second user. Its click starts the user dynamic page with uid 10007 as a
        // long.
        assertEquals(10007L, (long) s.lastCall.get("cpt_user").getParamItem("key_dynamic_uid"));
    }

    @Test
    public void nothingFoundIsToldAndAnEmptyKeywordIsRefused() throws Exception {
        search("没有这个人");
        waitFor(() -> "暂无搜索结果".equals(toast()));
        assertEquals("暂无搜索结果", toast());
        assertFalse(search.findViewById(R.id.layout_room).isShown());
        assertFalse(search.findViewById(R.id.layout_people).isShown());

        // The request count is taken before the blank search. The same count afterwards means the
        // two spaces never reached the backend.
        int asked = s.backend.requests().size();
        search("  ");
        idle();
        assertEquals("请输入搜索关键词", toast());
        assertEquals(asked, s.backend.requests().size());
    }

    @Test
    public void aSearchWithoutResultsAfterOneWithResultsIsToldNothingWasFound() throws Exception {
        search("小");
        // both answers (rooms and people) are in before the next search
        waitFor(() -> search.findViewById(R.id.layout_room).isShown() && search.findViewById(R.id.layout_people).isShown());
        search("没有这个人");
        waitFor(() -> "暂无搜索结果".equals(toast()));
        assertEquals("暂无搜索结果", toast());
        // Beyond the toast, the earlier results must be gone from the result view.
        assertFalse(texts(search.findViewById(R.id.sv_search_result)).contains("小夏"));
    }

    /**
     * Sets the text and taps search. Callers do the waiting for results themselves.
     */
    private void search(String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.iv_search).performClick();
    }
}
