/*
 * Exercises the home tab of MainTabActivity against a local backend whose answers give three
 * recommended people, a newcomer reward and fate notes. setUp builds HallTestSupport, opens the
 * main screen, switches to the home tab and waits until the list holds three rows and the reward
 * dialog shows; each test then uses or dismisses that dialog. Assertions read texts on screen, the
 * CC calls recorded by HallTestSupport's plain components, and the request lines the backend saw.
 * fateNoteWall opens the note wall as a SubPageActivity, and row scrolls a list row into view.
 */
package com.ixsatra.mt.hall;

import static com.ixsatra.mt.hall.HallTestSupport.dialogWith;
import static com.ixsatra.mt.hall.HallTestSupport.idle;
import static com.ixsatra.mt.hall.HallTestSupport.texts;
import static com.ixsatra.mt.hall.HallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.hall.model.entity.IuHomeRecommendEntity;
import com.ixsatra.mt.hall.ui.adapter.HomeRecommendAdapter;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.user.CptUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab: recommended people, the activity header, follow, chat, the fate-note wall, the newcomer reward. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private HallTestSupport s;
    private MainTabActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        s = new HallTestSupport();
        // the newcomer reward pops up on the first start only
        UserConfig.getInstance().setNewcomerShow(false);
        main = s.main();
        main.findViewById(R.id.ll_tab_home).performClick();
        list = main.findViewById(R.id.rvHomeRec);
        // The wait covers both the list load and the reward dialog, so every test starts from the
        // same screen; on timeout it simply returns and later assertions fail.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && dialogWith(R.id.layout_reward_close) != null);
        idle();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void peopleFromTheBackendAreListedAndTheNewcomerRewardOpens() throws Exception {
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("阿木", "交友房中", "晴天")));
        // the reward pops up once, with the time left on the badge
        Dialog reward = dialogWith(R.id.layout_reward_close);
        // The dialog's texts are read from its decor view, since texts collects only visible views
        // with text.
        assertTrue(texts(reward.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("新人专属礼包", "获得100积分")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.newcomer_reward).getVisibility());

        reward.findViewById(R.id.layout_reward_close).performClick();
        // Closing the reward claims it: the open panel shows, the claim request is recorded, and
        // the badge on the main screen goes INVISIBLE.
        waitFor(() -> reward.findViewById(R.id.layout_reward_open).getVisibility() == View.VISIBLE);

        assertTrue(s.backend.requests().contains("POST bux_v1/task/buxReceiveRegisterGold {}"));
        assertTrue(texts(reward.getWindow().getDecorView()).contains("+100"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.newcomer_reward).getVisibility());
    }

    @Test
    public void followChatAndFollowIntoARoom() throws Exception {
        // Dismissing skips the close button, the path the previous test shows claiming the reward.
        dialogWith(R.id.layout_reward_close).dismiss();
        HomeRecommendAdapter adapter = (HomeRecommendAdapter) list.getAdapter();
        // 晴天 is online and not followed: the heart follows her
        row(1).findViewById(R.id.ivRoomAnim).performClick();
        // The follow flag turns to 1 only after the backend answers, hence the wait; the request
        // carries type=1 and her uid 10003.
        waitFor(() -> adapter.getItem(1).getData().getUser().getIs_follow() == 1);
        assertTrue(s.backend.requests().contains("POST bux_v1/user/buxSetUserAction {type=1, uid=10003}"));

        // 北北 is followed: the icon opens the chat with her
        row(2).findViewById(R.id.ivRoomAnim).performClick();
        // Opening the chat goes through a CC call, not the network, so the call is already
        // recorded when the click returns.
        assertTrue(s.calls.contains("cpt_push a_start_act chat_with"));

        // 阿木 is in a room: the icon follows him into room 102
        row(0).findViewById(R.id.ivRoomAnim).performClick();
        // The last recorded call enters the room, and its kpm2 parameter carries the room id as
        // the string "102".
        assertEquals("cpt_lroom a_task action_iu_enter_room", s.calls.get(s.calls.size() - 1));
        assertEquals("102", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));
    }

    @Test
    public void pullingUpAtTheEndAsksForTheNextPageAndListsNoPersonTwice() throws Exception {
        dialogWith(R.id.layout_reward_close).dismiss();
        // Scrolling to the last row puts the list at its end, where a pull up loads the next page.
        row(2);
        // a finger drags the list up by 200 dp and lets go
        SmartRefreshLayout srl = main.findViewById(R.id.srlHomeRec);
        // x is the middle, y sits 10 px above the bottom, and up is 200 dp higher in pixels, e.g.
        // 200 px at density 1 or 600 px at density 3.
        float x = srl.getWidth() / 2f, y = srl.getHeight() - 10f, up = y - 200 * srl.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up at t, t+20 and t+50 form a quick upward drag that SmartRefreshLayout
        // can take as a load-more pull.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, up, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, up, 0));
        idle();

        // Page 2 was requested yet the list stays at three, so people already listed are not added
        // again.
        assertEquals(3, ((HomeRecommendAdapter) list.getAdapter()).getData().size());
        assertTrue(s.backend.requests().contains("GET bux_v1/index/buxRecommendUser {page=2}"));
    }

    @Test
    public void theHeaderOpensItsPageOrMatchesARoom() throws Exception {
        dialogWith(R.id.layout_reward_close).dismiss();
        RecyclerView header = main.findViewById(R.id.rl_activity);
        // Header item 1 opens its page through the user area's go_adver action.
        header.getChildAt(1).performClick();
        assertEquals("cpt_user a_start_act go_adver", s.calls.get(s.calls.size() - 1));

        // 语音交友 matches a room and enters it
        header.getChildAt(0).performClick();
        // Header item 0 first asks the backend for a quick match, then enters the matched room 101
        // through cpt_lroom.
        waitFor(() -> s.calls.contains("cpt_lroom a_task action_iu_enter_room"));
        assertTrue(s.backend.requests().contains("GET bux_v1/room/buxQuickMatch {}"));
        assertEquals("101", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));
    }

    @Test
    public void theFateNoteWallListsTheNotesAndOneTappedThereIsOpenedAndAnswered() throws Exception {
        Activity wall = fateNoteWall();
        ViewGroup barrage = wall.findViewById(R.id.bar_view);
        // Wall entries read "name 回复了 owner的小纸条" and appear as the notes load.
        waitFor(() -> texts(barrage).contains("小鹿 回复了 夏天的小纸条"));
        assertTrue(texts(barrage).contains("晴天 回复了 阿木的小纸条"));

        // the note tapped on the wall opens (it costs diamonds: the balance is asked first)
        for (int i = 0; i < barrage.getChildCount(); i++) {
            if (texts(barrage.getChildAt(i)).contains("小鹿 回复了 夏天的小纸条")) {
                barrage.getChildAt(i).performClick();
                break;
            }
        }
        TextView content = wall.findViewById(R.id.tv_content);
        // The content shows once the wallet has been asked and openNotes for id 702 has answered.
        waitFor(() -> "回复了夏天的小纸条".equals(content.getText().toString()));
        assertTrue(s.backend.requests().contains("GET bux_v1/user/buxGetUserWallet {}"));
        assertTrue(s.backend.requests().contains("GET bux_v1/notes/openNotes {id=702}"));
        assertEquals(View.VISIBLE, wall.findViewById(R.id.cl_get_note).getVisibility());

        ((EditText) wall.findViewById(R.id.et_send)).setText("我也想聊聊");
        // idle runs whatever the text change posted before the send is tapped.
        idle();
        wall.findViewById(R.id.tv_send).performClick();
        // HallTestSupport.toast also reads toasts that carry their text in their own view; after
        // the reply the random-note panel shows.
        waitFor(() -> "缘分已发送，继续捞纸鹤吧！".equals(HallTestSupport.toast()));
        assertTrue(s.backend.requests().contains("POST bux_v1/notes/replyNotes {id=702, content=我也想聊聊}"));
        assertEquals(View.VISIBLE, wall.findViewById(R.id.cl_random_view).getVisibility());
    }

    @Test
    public void aNewFateNoteIsSentAndARandomOneIsFished() throws Exception {
        Activity wall = fateNoteWall();
        wall.findViewById(R.id.rl_send_note).performClick();
        // Tapping send-note first shows the writing panel, which must be visible before its field
        // is used.
        waitFor(() -> wall.findViewById(R.id.cl_note_send).getVisibility() == View.VISIBLE);
        ((EditText) wall.findViewById(R.id.et_send_content)).setText("周末一起去看海");
        idle();
        wall.findViewById(R.id.tv_send_note).performClick();
        waitFor(() -> "缘分已发送，继续捞纸鹤吧！".equals(HallTestSupport.toast()));
        assertTrue(s.backend.requests().contains("POST bux_v1/notes/sendNotes {content=周末一起去看海}"));

        // a random note: the paper unfolds, then the note shows
        wall.findViewById(R.id.rl_random_note).performClick();
        TextView content = wall.findViewById(R.id.tv_content);
        waitFor(() -> "有人陪我聊聊天吗？".equals(content.getText().toString())
                && wall.findViewById(R.id.cl_get_note).getVisibility() == View.VISIBLE);
        // A random note is opened with id=0.
        assertTrue(s.backend.requests().contains("GET bux_v1/notes/openNotes {id=0}"));
    }

    /** The fate-note wall, opened from the home tab through the user area's route. */
    private Activity fateNoteWall() throws Exception {
        // Registers the real CptUser so the wall's route runs through the user area's own
        // component instead of the recording one HallTestSupport set up.
        dialogWith(R.id.layout_reward_close).dismiss();
        CC.registerComponent(new CptUser());
        main.findViewById(R.id.layout_fate).performClick();
        // Robolectric records a started activity without launching it, so the Intent is taken and
        // built into a SubPageActivity by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity wall = Robolectric.buildActivity(SubPageActivity.class, next).setup().get();
        idle();
        return wall;
    }

    private View row(int position) {
        // Rows are bound only after layout; without the idle, findViewHolderForAdapterPosition can
        // return null and the call below throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
