package com.ixsatra.mt.hall;

import static com.ixsatra.mt.hall.HallTestSupport.dialogWith;
import static com.ixsatra.mt.hall.HallTestSupport.idle;
import static com.ixsatra.mt.hall.HallTestSupport.texts;
import static com.ixsatra.mt.hall.HallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.hall.model.entity.IuHomeRecommendEntity;
import com.ixsatra.mt.hall.ui.adapter.HomeRecommendAdapter;
import com.ixsatra.mt.ui.main.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: recommended people, the activity header, follow, chat, the fate note, the newcomer reward. */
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
        assertTrue(texts(reward.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("新人专属礼包", "获得100积分")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.newcomer_reward).getVisibility());

        reward.findViewById(R.id.layout_reward_close).performClick();
        waitFor(() -> reward.findViewById(R.id.layout_reward_open).getVisibility() == View.VISIBLE);

        assertTrue(s.backend.requests().contains("POST bux_v1/task/buxReceiveRegisterGold {}"));
        assertTrue(texts(reward.getWindow().getDecorView()).contains("+100"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.newcomer_reward).getVisibility());
    }

    @Test
    public void followChatAndFollowIntoARoom() throws Exception {
        dialogWith(R.id.layout_reward_close).dismiss();
        HomeRecommendAdapter adapter = (HomeRecommendAdapter) list.getAdapter();
        // 晴天 is online and not followed: the heart follows her
        row(1).findViewById(R.id.ivRoomAnim).performClick();
        waitFor(() -> adapter.getItem(1).getData().getUser().getIs_follow() == 1);
        assertTrue(s.backend.requests().contains("POST bux_v1/user/buxSetUserAction {type=1, uid=10003}"));

        // 北北 is followed: the icon opens the chat with her
        row(2).findViewById(R.id.ivRoomAnim).performClick();
        assertTrue(s.calls.contains("cpt_push a_start_act chat_with"));

        // 阿木 is in a room: the icon follows him into room 102
        row(0).findViewById(R.id.ivRoomAnim).performClick();
        assertEquals("cpt_lroom a_task action_iu_enter_room", s.calls.get(s.calls.size() - 1));
        assertEquals("102", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));
    }

    @Test
    public void theHeaderOpensItsPageOrMatchesARoomAndTheFateNoteOpens() throws Exception {
        dialogWith(R.id.layout_reward_close).dismiss();
        RecyclerView header = main.findViewById(R.id.rl_activity);
        header.getChildAt(1).performClick();
        assertEquals("cpt_user a_start_act go_adver", s.calls.get(s.calls.size() - 1));

        // 语音交友 matches a room and enters it
        header.getChildAt(0).performClick();
        waitFor(() -> s.calls.contains("cpt_lroom a_task action_iu_enter_room"));
        assertTrue(s.backend.requests().contains("GET bux_v1/room/buxQuickMatch {}"));
        assertEquals("101", s.lastCall.get("cpt_lroom").getParamItem("kpm2"));

        main.findViewById(R.id.layout_fate).performClick();
        assertEquals("cpt_user a_start_act key_jump_fate_note", s.calls.get(s.calls.size() - 1));
    }

    private View row(int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
