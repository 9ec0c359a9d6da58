/*
 * Drives the main screen's room hall tab end to end under Robolectric, tapping real views and
 * checking what the taps caused. Each test starts from a new support object whose main activity
 * has already drawn the recommended modules. Results are read from two records the support keeps:
 * the backend requests as text lines, and the component calls, with the last call kept per
 * component name. Entering a room shows up as a cpt_lroom call whose kpm2 parameter holds the room
 * id. Some tests replace a backend answer before tapping, and the matching tests advance the main
 * looper by hand so the delayed room entry can be timed.
 */
package com.ixsatra.mt.hall;

import static com.ixsatra.mt.hall.HallTestSupport.dialogWith;
import static com.ixsatra.mt.hall.HallTestSupport.idle;
import static com.ixsatra.mt.hall.HallTestSupport.texts;
import static com.ixsatra.mt.hall.HallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.widget.tablayout.SlidingScaleTabLayout;
import com.ixsatra.mt.hall.ui.activitys.RankListWebViewActivity;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The room hall tab: rooms by tag, opening one, the rankings page, building my room, quick match. */
@RunWith(RobolectricTestRunner.class)
public class RoomHallTabTest {
    /**
     * New for each test; the tests read its backend request log, its list of component call lines
     * and its last call per component.
     */
    private HallTestSupport s;
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        s = new HallTestSupport();
        main = s.main();
        // Setup waits until a recommended module title is on screen, so every test starts after
        // the first recommend answer has been drawn.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("周末闲聊"));
    }

    @After
    public void tearDown() {
        // Stops the support after each test so the next test starts with its own backend.
        s.stop();
    }

    @Test
    public void roomsOfATagAreListedAndOneOpens() throws Exception {
        // 推荐 is shown first: its modules from the backend
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("今日必看", "周末闲聊", "深夜电台")));

        // the banner above them enters its room
        Banner<?, ?> banner = main.findViewById(R.id.hall_fragment_banner);
        // The banner's ViewPager2 keeps its pages in an inner RecyclerView at child 0, and that
        // RecyclerView's child 0 is the visible page. Clicking it enters room 101.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.getChildAt(0).performClick();
        assertEquals("101", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));

        SlidingScaleTabLayout tabs = main.findViewById(R.id.tablayout);
        ((View) tabs.getTitleView(3).getParent()).performClick();
        // The list must be shown and must contain the text, so this waits for the 情感 tab's own
        // list and not for the hidden 推荐 list.
        RecyclerView rooms = waitForList("情感电台");
        // The tag tab asks for page 1 with type 7 and the tag name.
        assertTrue(s.backend.requests().contains("GET bux_v1/room/buxHallRoomList {type=7, page=1, tag=情感}"));

        rooms.getChildAt(1).performClick();
        // The check reads the last recorded call, so the room entry must be the final call that
        // the row click caused.
        assertEquals("cpt_lroom a_task action_iu_enter_room", s.calls.get(s.calls.size() - 1));
        assertEquals("106", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));
    }

    @Test
    public void aRecommendAnswerWithoutDataEndsTheRefreshWithoutACrash() throws Exception {
        // From here on, the recommend answer has null data. The first answer has already drawn the
        // list, so waitForList below still finds it.
        s.backend.put("bux_v1/index/buxRecommend?category=1", "{\"code\":200,\"message\":\"ok\",\"data\":null}");
        View pull = waitForList("周末闲聊");
        // Climbs the parents of the list until it reaches the SmartRefreshLayout that owns
        // pull-to-refresh.
        while (!(pull instanceof SmartRefreshLayout)) {
            pull = (View) pull.getParent();
        }
        // RxJava errors that nothing else handles land in this list for the span of the try block.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // what would end the app on a phone
        try {
            // The count is taken before the refresh, so the wait below passes only once the
            // refresh's own request has gone out.
            long asked = recommendRequests();
            ((SmartRefreshLayout) pull).autoRefresh();
            waitFor(() -> recommendRequests() > asked);
            // Lets the null-data answer be handled on the main looper while the handler above
            // still collects errors.
            idle();
        } finally {
            // Restores RxJava's global error handler even if the wait throws, so later tests get
            // the default handler.
            RxJavaPlugins.reset();
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    private long recommendRequests() {
        // Counts only exact request lines for category 1. A request with any other parameters does
        // not match.
        return s.backend.requests().stream().filter("GET bux_v1/index/buxRecommend {category=1}"::equals).count();
    }

    @Test
    public void theRankingsButtonOpensTheRankingsPageWhoseRoomsOpen() throws Exception {
        main.findViewById(R.id.iv_list).performClick();
        // Robolectric records the intent instead of starting the activity, so the test builds the
        // activity from that intent itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RankListWebViewActivity.class.getName(), next.getComponent().getClassName());
        RankListWebViewActivity ranks = Robolectric.buildActivity(RankListWebViewActivity.class, next).setup().get();
        WebView page = findWebView(ranks.getWindow().getDecorView());
        // Only the prefix is checked; the value of the top parameter is not asserted.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(ApiUrls.BASE_URL + "list?top="));

        // the page asks the app for a room of the list
        Object app = shadowOf(page).getJavascriptInterface("iuapp");
        // Calls jumpRoom the way the page's script would, with room 105 and 1. Reflection is used
        // because only the registered object is at hand.
        app.getClass().getMethod("jumpRoom", String.class, int.class).invoke(app, "105", 1);
        idle();
        assertEquals("105", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));
    }

    /**
     * Depth-first over the view tree. Returns the first WebView in child order, or null when the
     * tree has none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void myOwnRoomIsEnteredFromTheBuildButton() throws Exception {
        // the signed-in 小夏 has her own room, 104: 开房 enters it, with no sheet to build one
        main.findViewById(R.id.iv_build_room_iu).performClick();
        // The room entry comes after an asynchronous step, so the test waits for it rather than
        // checking at once.
        waitFor(() -> s.calls.contains("cpt_lroom a_task action_iu_enter_room"));
        assertEquals("104", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));
        // A null from dialogWith means no dialog holding the build button is showing.
        assertEquals(null, dialogWith(R.id.tv_build_room));
    }

    @Test
    public void myRoomIsBuiltWithATagAndTitleAndEntered() throws Exception {
        // a user whose room is not built yet
        s.backend.put("bux_v1/room/buxHallTags", "{\"code\": 200, \"message\": \"ok\", \"data\": {"
                + "\"room\": {\"rid\": 107, \"room_type\": 1, \"status\": 0, \"tag_id\": \"1\", \"topic_title\": \"\"},"
                + "\"tags\": [{\"tag_id\": 1, \"name\": \"交友\"}, {\"tag_id\": 4, \"name\": \"开黑\"}]}}");
        main.findViewById(R.id.iv_build_room_iu).performClick();
        // Waits for both the sheet and its tag list, because the 开黑 tag arrives only with the
        // replaced answer.
        waitFor(() -> dialogWith(R.id.tv_build_room) != null && texts(dialogWith(R.id.tv_build_room).getWindow().getDecorView()).contains("开黑"));
        Dialog build = dialogWith(R.id.tv_build_room);
        // the room's own tag is chosen: another title for it comes from the backend
        build.findViewById(R.id.ll_update).performClick();
        EditText title = build.findViewById(R.id.et_title);
        // The title box fills only after the random title request for tag 1 has been answered.
        waitFor(() -> title.getText().toString().equals("今晚一起聊聊天"));
        assertTrue(s.backend.requests().contains("GET bux_v1/room/buxRandomTitle {tag_id=1}"));

        build.findViewById(R.id.tv_build_room).performClick();
        waitFor(() -> s.calls.contains("cpt_lroom a_task action_iu_enter_room"));
        // The build request carries tag 1, the fetched title, and rid 107 taken from the tags
        // answer.
        assertTrue(s.backend.requests().contains("POST bux_v1/room/buxBuildRoom {tag_id=1, title=今晚一起聊聊天, rid=107}"));
        assertEquals("107", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));
        // The sheet has closed by the time the room is entered.
        assertFalse(build.isShowing());
    }

    @Test
    public void quickMatchFindsAFriendOrATeammateAndEntersTheRoom() throws Exception {
        View entry = main.findViewById(R.id.iv_entertainment);
        // The entry button is visible only after loading, so the click waits for it.
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        idle();
        Dialog match = dialogWith(R.id.tv_module_friend);
        match.findViewById(R.id.tv_module_friend).performClick();
        waitFor(() -> s.calls.contains("cpt_lroom a_task action_iu_enter_room"));

        // A friend match asks with type 1 and tag 1, and the answer leads to room 102.
        assertTrue(s.backend.requests().contains("GET bux_v1/room/buxMatching {type=1, tag_id=1}"));
        assertEquals("102", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));
        assertFalse(match.isShowing());

        // a teammate: the faces roll for a while, then the room opens
        s.calls.clear();
        Thread.sleep(700); // the matching buttons ignore a second tap within 600 ms
        entry.performClick();
        idle();
        // The teammate button is looked up in the dialog showing now, because the first match
        // sheet has closed.
        Dialog gang = dialogWith(R.id.iv_gang_bg);
        gang.findViewById(R.id.iv_gang_bg).performClick();
        // layout2 turning visible means the rolling faces are up. The empty call list shows that
        // no room has been entered yet.
        waitFor(() -> gang.findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
        assertTrue(s.calls.isEmpty());
        // Advancing the main looper by 4 seconds runs the delayed room entry.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals("cpt_lroom a_task action_iu_enter_room", s.calls.get(s.calls.size() - 1));
        assertEquals("102", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));
        assertFalse(gang.isShowing());
    }

    @Test
    public void aTeammateMatchClosedAndStartedAgainRollsAgainAndEntersOnlyAfterItsOwnWait() throws Exception {
        // the faces roll in the looper's time, as on a device, not all at once
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        View entry = main.findViewById(R.id.iv_entertainment);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        idle();
        Dialog gang = dialogWith(R.id.iv_gang_bg);
        gang.findViewById(R.id.iv_gang_bg).performClick();
        waitFor(() -> gang.findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500)); // the faces roll
        gang.findViewById(R.id.iv_close_matching).performClick();
        // Closing hides the faces at once, as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, gang.findViewById(R.id.layout2).getVisibility());

        // past the 600 ms the matching buttons wait, a second match
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        gang.findViewById(R.id.iv_gang_bg).performClick();
        waitFor(() -> gang.findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
        // the first match's 4 s are over, the second's not: its faces roll and no room opens yet
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // By now 1.5 + 0.7 + 2 = 4.2 s have passed since the first match began, which is past its
        // 4 s wait. No entry here shows the closed match did not enter the room, while the second
        // match has only run 2 s.
        assertFalse(s.calls.contains("cpt_lroom a_task action_iu_enter_room"));
        // Three more seconds put the second match at 5 s, past its own 4 s wait, so its entry
        // becomes the last call.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("cpt_lroom a_task action_iu_enter_room", s.calls.get(s.calls.size() - 1));
        assertEquals("102", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));
        assertFalse(gang.isShowing());
    }

    /** The hall list showing text, once it does. */
    private RecyclerView waitForList(String text) throws InterruptedException {
        // A one-element array lets the lambda pass the found list out of the wait.
        RecyclerView[] found = new RecyclerView[1];
        // The assignment inside the condition keeps the last search result, so no second search is
        // needed after the wait.
        waitFor(() -> (found[0] = list(main.getWindow().getDecorView(), text)) != null);
        // Idling lets the list lay out its rows before callers click its children.
        idle();
        return found[0];
    }

    private static RecyclerView list(View v, String text) {
        // Several tab pages may hold a list with this id. Requiring isShown and the text keeps the
        // hidden pages out.
        if (v.getId() == R.id.rv_recommand && v.isShown() && texts(v).contains(text)) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
