/*
 * These tests cover the square's recommended list and the feed of followed users. Each builds the
 * main screen through FeedAreaTest, then checks rows via row() and tap() and the backend's request
 * log. The voice test drives playback by advancing the main looper's clock over media registered
 * with ShadowMediaPlayer. The notice test enters through CcRouter and builds the two activities it
 * starts, in the order they were started.
 */
package com.ixsatra.mt.user.feed;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.ui.main.MainTabActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The square's recommended feed: its topics, paging to the end, and a voice post played in place;
 * the followed users' posts, which a pushed notice opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareFeedTest extends FeedAreaTest {

    @Test
    public void aTopicAboveTheFeedOpensItsPosts() throws Exception {
        RecyclerView square = openSquare();
        // The topic header is adapter position 0 and is bound right after openSquare, because the
        // list starts at the top.
        View header = square.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(hasText(header, "# 今日份快乐"));
        // the last topic is drawn as the way to more topics
        assertTrue(hasText(header, "晒晒歌单 >"));
        // A post's row also shows the name of its topic.
        assertTrue(hasText(row(square, "今天的晚霞"), "今日份快乐"));

        // row() scrolled down through the list, so the header has to be scrolled back into view
        // and bound again before it can be tapped.
        square.scrollToPosition(0);
        idle();
        tap(square, "# 今日份快乐");
        SubPageActivity topic = next(SubPageActivity.class);
        waitFor(() -> hasText(decor(topic), "今天的晚霞"));
        assertTrue(hasText(decor(topic), "周末一起开黑吗？"));
        // The match stops at the topic id, so any further parameters in the request do not matter.
        assertTrue(backend.requests().toString().contains("GET bux_v1/feed/buxTopic/index {topic_id=1"));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageAndAnEmptyOneEndsTheList() throws Exception {
        RecyclerView square = openSquare();
        // Scrolling to the last item first puts the list at its end, where pulling up asks for the
        // next page.
        square.scrollToPosition(square.getAdapter().getItemCount() - 1);
        idle();

        pullUp(main.findViewById(R.id.srl_dynamic));
        waitFor(() -> backend.requests().toString().contains("GET bux_v1/feed/buxGetRecommendFeedList {page=2}"));
        // the posts of page 1 stay, with the end of the list under them
        waitFor(() -> square.getAdapter().getItemCount() == 7);
        // row() fails on its own if no row shows the text, so finding the row already proves the
        // page-2 post was added.
        assertTrue(hasText(row(square, "我的第一条动态"), "我的第一条动态"));
        assertTrue(hasText(row(square, "没有更多了"), "没有更多了"));
    }

    @Test
    public void aVoicePostPlaysInItsRowCountingDownAndStopsAtTheEnd() throws Exception {
        // The media runs for 60 s with no preparation delay, while the row shows 15s. The label
        // therefore comes from the post, not from the media's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "feed/voice_502.m4a"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        RecyclerView square = openSquare();
        View voice = row(square, "新歌推荐：夜里放歌").findViewById(R.id.cl_voice);
        assertEquals("15s", ((TextView) voice.findViewById(R.id.tv_voice_time)).getText().toString());

        voice.performClick();
        idle();
        // The row is looked up again after the tap because the adapter may bind it to a different
        // view.
        View playing = row(square, "新歌推荐：夜里放歌");
        assertEquals(R.mipmap.icon_dynamic_voice_pause, shadowOf(((ImageView) playing.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        // the countdown ticks each second of wall time
        TextView time = playing.findViewById(R.id.tv_voice_time);
        waitFor(() -> "14s".equals(time.getText().toString()));

        // Advancing the clock by 60 s runs past both the countdown and the media's 60000 ms, so
        // playback ends. The row then goes back to the play icon and its 15s label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        View ended = row(square, "新歌推荐：夜里放歌");
        assertEquals(R.mipmap.icon_dynamic_voice_play, shadowOf(((ImageView) ended.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        assertEquals("15s", ((TextView) ended.findViewById(R.id.tv_voice_time)).getText().toString());
    }

    @Test
    public void aNoticeOfTheFollowedUsersPostsOpensThemOverTheSquare() throws Exception {
        // what a tap on a pushed notice of type 5 hands the main screen
        CcRouter.notify2MainTab("{\"msgtype\": 5}", 3);
        // The main screen starts first and then opens the followed users' page, so the two next()
        // calls must come in this order.
        main = next(MainTabActivity.class);
        SubPageActivity followed = next(SubPageActivity.class);
        waitFor(() -> hasText(decor(followed), "今晚八点开唱，来听歌"));
        // The followed feed is requested as page 1, and the recommended post's absence shows the
        // page lists only followed users' posts.
        assertTrue(backend.requests().contains("GET bux_v1/feed/buxGetFollowUserFeedList {page=1}"));
        assertFalse(hasText(decor(followed), "周末一起开黑吗？"));
    }
}
