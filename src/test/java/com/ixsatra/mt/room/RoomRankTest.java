/*
 * Robolectric tests for the room's rank dialog, opened from the top-three avatars in the room's
 * head. The helpers walk the fragment tree: ranks() finds the FensListDialog, side() finds the
 * RoomRankFragment whose rankType is 1 (wealth) or 2 (charm), and page() finds the RankFragment
 * whose "rankType" argument names the period. openRanks() counts the day wealth requests before
 * the tap, so its wait needs a request made by this opening. Tests check both which rank endpoints
 * were requested and the texts bound into each page.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixsatra.mt.R;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.headview.FensListDialog;
import com.ixsatra.mt.room.ui.headview.RankFragment;
import com.ixsatra.mt.room.ui.headview.RoomRankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The room's ranks from the head's top-three avatars: wealth (sent) and charm (received), by day, week and month. */
@RunWith(RobolectricTestRunner.class)
public class RoomRankTest extends RoomTestBase {

    @Test
    public void theHeadsTopThreeShowsTheDaysWealthRanksItsRulesAndCloses() throws Exception {
        RoomActivity room = openRanks();
        // Wealth by day is rank type 1, the page the dialog shows first.
        View day = page(room, 1, 1);
        List<String> shown = texts(day);
        assertEquals("阿木", texts(day.findViewById(R.id.cl_host_item_one)).get(0));
        assertTrue(texts(day.findViewById(R.id.cl_host_item_one)).contains("榜首"));
        // The second place shows its gap to the place above it (1900).
        assertTrue(texts(day.findViewById(R.id.cl_host_item_two)).containsAll(List.of("晴天", "距上一名", "1900")));
        assertTrue(texts(day.findViewById(R.id.cl_host_item_three)).contains("北北"));
        List<String> rows = chatLines(day.findViewById(R.id.rv_fens));
        // Places from the fourth on are rows of rv_fens with zero-padded ranks ("04", "05"); only
        // the top three have their own views.
        assertTrue(rows.containsAll(List.of("04", "小北", "05", "小雨")));
        assertTrue(shown.containsAll(List.of("小夏", "贡献值：120", "400")));

        tap(ranks(room).getView().findViewById(R.id.rank_tips));
        idle();
        // The rules dialog is found by its left title-bar button, which is also the way to close
        // it.
        assertTrue(texts(dialogWith(R.id.iv_iubar_left_btn).getWindow().getDecorView()).get(0).startsWith("排行榜规则"));
        dialogWith(R.id.iv_iubar_left_btn).findViewById(R.id.iv_iubar_left_btn).performClick();
        idle();

        tap(ranks(room).getView().findViewById(R.id.iv_rank_close));
        idle();
        // The close button removes the dialog fragment, so ranks() finds nothing.
        assertNull(ranks(room));
    }

    @Test
    public void eachTabAsksItsOwnRank() throws Exception {
        RoomActivity room = openRanks();
        // Tab index 1 on the wealth side is the week, rank type 5.
        tab(room, 1, 1);
        waitFor(() -> texts(page(room, 1, 5).findViewById(R.id.cl_host_item_one)).containsAll(List.of("晴天", "榜首")));
        assertTrue(backend.requests().contains("GET bux_v1/rank/buxRoom/sendWeek {rid=101}"));
        // The month is not requested until its tab is chosen.
        assertFalse(backend.requests().contains("GET bux_v1/rank/buxRoom/sendMonth {rid=101}"));

        // the charm side: received gifts; its "my rank" bar is only for hosts (identity 2)
        tap(ranks(room).getView().findViewById(R.id.tv_meili_rank));
        idle();
        // The charm side opens on its day page, rank type 3, filled from the recvDay-style answer.
        waitFor(() -> texts(page(room, 2, 3).findViewById(R.id.cl_host_item_one)).containsAll(List.of("夏天", "榜首")));
        View charmDay = page(room, 2, 3);
        assertEquals(View.GONE, charmDay.findViewById(R.id.cl_rank_list_my).getVisibility());

        // an empty month: three open places and the empty note
        tab(room, 2, 2);
        waitFor(() -> backend.requests().contains("GET bux_v1/rank/buxRoom/recvMonth {rid=101}"));
        waitFor(() -> texts(page(room, 2, 4)).contains("暂无榜单数据~"));
        View charmMonth = page(room, 2, 4);
        // Empty top places show the "waiting" text instead of a user, and the list shows the empty
        // note.
        assertTrue(texts(charmMonth.findViewById(R.id.cl_host_item_one)).contains("虚位以待"));
        assertTrue(texts(charmMonth.findViewById(R.id.cl_host_item_three)).contains("虚位以待"));
        assertTrue(texts(charmMonth).contains("暂无榜单数据~"));
    }

    @Test
    public void aRowOpensThatUsersCardAndClosesTheRanks() throws Exception {
        RoomActivity room = openRanks();
        RecyclerView rows = page(room, 1, 1).findViewById(R.id.rv_fens);
        // The list must be laid out before a view holder exists at position 0.
        layout(rows);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        // The first row belongs to uid 10007, whose card is loaded in the room; opening it closes
        // the rank dialog.
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("GET bux_v1/user/buxGetUserInRoom") && r.contains("uid=10007")));
        idle();
        assertNull(ranks(room));
    }

    // --- steps

    /** Enters the room and taps the head's top-three avatars: the day's wealth rank is asked and shown. */
    private RoomActivity openRanks() throws Exception {
        RoomActivity room = enter(ROOM);
        // Counting first makes the wait below need a new sendDay request, not one that is already
        // recorded.
        long asked = dayRanksAsked();
        tap(room.findViewById(R.id.v_rank_three));
        waitFor(() -> ranks(room) != null && dayRanksAsked() > asked);
        idle();
        return room;
    }

    private long dayRanksAsked() {
        return backend.requests().stream().filter("GET bux_v1/rank/buxRoom/sendDay {rid=101}"::equals).count();
    }

    /**
     * Returns null once the dialog fragment has been removed, which is how a closed dialog is
     * detected.
     */
    private static FensListDialog ranks(RoomActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof FensListDialog) {
                return (FensListDialog) f;
            }
        }
        return null;
    }

    /** The wealth (1) or charm (2) side of the ranks. */
    private static RoomRankFragment side(RoomActivity room, int side) {
        // Every child fragment of the dialog is cast to RoomRankFragment, so the dialog is
        // expected to hold only the two sides.
        for (Fragment f : ranks(room).getChildFragmentManager().getFragments()) {
            if (((RoomRankFragment) f).rankType == side) {
                return (RoomRankFragment) f;
            }
        }
        throw new AssertionError("no side " + side);
    }

    /** A rank page of a side, by its rank type (wealth 1, 5, 2; charm 3, 6, 4 for day, week, month). */
    private static View page(RoomActivity room, int side, int rankType) {
        for (Fragment f : side(room, side).getChildFragmentManager().getFragments()) {
            // Pages are told apart by the "rankType" argument they were created with; a page whose
            // view has not been created yet returns null.
            if (f instanceof RankFragment && f.getArguments().getInt("rankType") == rankType) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + rankType);
    }

    private static void tab(RoomActivity room, int side, int index) {
        // Tab indexes within a side run 0, 1, 2 for day, week and month.
        TabLayout tabs = side(room, side).getView().findViewById(R.id.slidingTabLayout);
        TabLayout.Tab tab = tabs.getTabAt(index);
        // Fails early when the index has no tab, rather than tapping null.
        assertNotNull(tab);
        tap(tab.view);
        idle();
    }
}
