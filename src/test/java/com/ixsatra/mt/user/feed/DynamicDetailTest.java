/*
 * These tests drive a post's detail screen the way a user would, with assertions on both the
 * screen and the backend's recorded requests. Each test goes in through openDetail, which opens
 * the square, taps a post's row, builds the DynamicDetailActivity that the tap started, and waits
 * for the detail request. Assertions read TextViews through text() and search the toString form of
 * the request log for a method, path and parameter map. The send helper types a comment and taps
 * send but never waits for the network, so each caller waits for the outcome it expects. Post 501
 * belongs to another user; the delete test's post is 505.
 */
package com.ixsatra.mt.user.feed;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.user.ui.dynamic.DynamicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A post's detail, opened from its row on the square: comments, replies, deleting a comment,
 * likes, following its author, deleting one's own post and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest extends FeedAreaTest {

    /**
     * The idle after the click lets the row's posted work run, so the activity's intent has been
     * recorded by the time next() builds it. The wait for buxDetail makes the screen's counts and
     * comments ready for the caller.
     */
    private DynamicDetailActivity openDetail(String text) throws InterruptedException {
        RecyclerView square = openSquare();
        row(square, text).performClick();
        idle();
        DynamicDetailActivity detail = next(DynamicDetailActivity.class);
        waitFor(() -> backend.requests().toString().contains("bux_v1/feed/buxDetail"));
        idle();
        return detail;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling runs only main-looper work, so a request the tap starts may still be in flight when
     * this returns.
     */
    private void send(DynamicDetailActivity detail, String comment) {
        ((EditText) detail.findViewById(R.id.et_common_input)).setText(comment);
        detail.findViewById(R.id.tv_send_common).performClick();
        idle();
    }

    @Test
    public void aCommentIsSentAndAnEmptyOneIsNot() throws Exception {
        DynamicDetailActivity detail = openDetail("周末一起开黑吗？");
        waitFor(() -> hasText(decor(detail), "算我一个"));
        // The count heading starts at 2 for post 501 before anything is sent.
        assertEquals("评论 (2)", text(detail, R.id.tv_comm_count_b));

        // Input made only of spaces counts as empty: the page shows a toast and no buxAddComment
        // request goes out.
        send(detail, "   ");
        assertEquals("评论不能为空哦~", lastToast());
        assertFalse(backend.requests().toString().contains("buxAddComment"));

        send(detail, "我也来");
        waitFor(() -> "评论成功".equals(lastToast()));
        // When the comment is not a reply, mention is 0 and type is 0.
        assertTrue(backend.requests().toString().contains("POST bux_v1/feed/buxAddComment {type=0, feed_id=501, mention=0, os=1, content=我也来}"));
        // A successful comment reloads the post, so exactly two detail requests appear in the log.
        waitFor(() -> backend.requests().stream().filter(r -> r.contains("buxDetail")).count() == 2);
    }

    @Test
    public void aTappedCommentIsRepliedToItsAuthor() throws Exception {
        DynamicDetailActivity detail = openDetail("周末一起开黑吗？");
        waitFor(() -> hasText(decor(detail), "算我一个"));

        // Tapping a comment turns the input into a reply to that comment's author. The hint names
        // the author, and mention becomes their uid (10002) in place of 0.
        tap(decor(detail), "算我一个");
        assertEquals("回复 阿木:", ((EditText) detail.findViewById(R.id.et_common_input)).getHint().toString());
        send(detail, "几点？");
        waitFor(() -> backend.requests().toString().contains("content=几点？"));
        assertTrue(backend.requests().toString().contains("feed_id=501, mention=10002, os=1, content=几点？"));
    }

    @Test
    public void myOwnCommentIsDeletedAndTheCountDrops() throws Exception {
        DynamicDetailActivity detail = openDetail("周末一起开黑吗？");
        waitFor(() -> hasText(decor(detail), "好呀"));
        RecyclerView comments = detail.findViewById(R.id.rv_comm);
        // only my own comment under another's post offers delete
        assertFalse(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comm_delete).isShown());

        // Position 1 is the signed-in user's comment, which is sent as comment_id 9002.
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comm_delete).performClick();
        waitFor(() -> !hasText(decor(detail), "好呀"));
        assertTrue(backend.requests().toString().contains("POST bux_v1/feed/buxDelComment {type=0, comment_id=9002}"));
        // Both counters fall from 2 to 1: the number by the icon and the heading over the list.
        assertEquals("1", text(detail, R.id.tv_comm_count));
        assertEquals("评论 (1)", text(detail, R.id.tv_comm_count_b));
    }

    @Test
    public void aLikeCountsOneUpAndAnUnlikeOneDownOnTheDetailAndTheSquare() throws Exception {
        DynamicDetailActivity detail = openDetail("周末一起开黑吗？");
        RecyclerView square = main.findViewById(R.id.rv_dynamic);
        // The like count starts at 3, so a like should show 4 and an unlike 3 again.
        assertEquals("3", text(detail, R.id.tv_like_count));

        detail.findViewById(R.id.iv_prise_anim).performClick();
        // A like is sent as type=1.
        waitFor(() -> "4".equals(text(detail, R.id.tv_like_count)));
        assertTrue(backend.requests().toString().contains("POST bux_v1/feed/buxSetLikeAction {feed_id=501, type=1}"));
        idle();
        // The square's row for the same post, still under the detail, shows the new count too.
        assertTrue(hasText(row(square, "周末一起开黑吗？").findViewById(R.id.tv_like_count), "4"));

        Thread.sleep(600); // the like button holds back a second tap within 600 ms of wall time
        detail.findViewById(R.id.iv_prise_anim).performClick();
        // An unlike is sent as type=2 and takes the count back down by one.
        waitFor(() -> "3".equals(text(detail, R.id.tv_like_count)));
        assertTrue(backend.requests().toString().contains("POST bux_v1/feed/buxSetLikeAction {feed_id=501, type=2}"));
    }

    @Test
    public void myOwnPostIsDeletedAfterConfirmingAndTheSquareReloads() throws Exception {
        DynamicDetailActivity detail = openDetail("我的第一条动态");
        // The feed loads are counted before deleting, so a later load proves the square refreshed.
        long feedLoads = backend.requests().stream().filter(r -> r.contains("buxGetRecommendFeedList")).count();

        // The title bar's right button opens a menu; choosing delete then shows a confirmation
        // dialog, and only confirming it sends buxDelFeed.
        detail.findViewById(R.id.iv_iubar_right_btn).performClick();
        idle();
        tap(latestDialog().getWindow().getDecorView(), "删除");
        assertTrue(hasText(latestDialog().getWindow().getDecorView(), "确认删除吗？"));
        tap(latestDialog().getWindow().getDecorView(), "确定");

        waitFor(detail::isFinishing);
        assertTrue(backend.requests().toString().contains("POST bux_v1/feed/buxDelFeed {feed_id=505}"));
        assertEquals("删除成功", lastToast());
        // The count must rise above the one taken before the delete.
        waitFor(() -> backend.requests().stream().filter(r -> r.contains("buxGetRecommendFeedList")).count() > feedLoads);
    }

    @Test
    public void followingAHostFromTheirPostOffersTheOnlineReminder() throws Exception {
        DynamicDetailActivity detail = openDetail("周末一起开黑吗？");

        // Following the author shows a dialog that offers the online reminder. Enabling it sends
        // is_open=1 for uid 10003, alongside a follow action of type=1.
        detail.findViewById(R.id.iv_room_follow).performClick();
        idle();
        tap(latestDialog().getWindow().getDecorView(), "立即开启");
        // Here the list must hold this exact request string, not merely a request containing it.
        waitFor(() -> backend.requests().contains("POST bux_v1/user/muchLike/set {like_uid=10003, is_open=1}"));
        assertTrue(backend.requests().contains("POST bux_v1/user/buxSetUserAction {type=1, uid=10003}"));
    }

    @Test
    public void aPostIsSharedWithTheLinkTheServerGives() throws Exception {
        DynamicDetailActivity detail = openDetail("周末一起开黑吗？");

        // The share info is fetched first, with type=feed and the post's id, before the platform
        // dialog appears.
        detail.findViewById(R.id.iv_share).performClick();
        waitFor(() -> backend.requests().toString().contains("GET bux_v1/share/getShareInfo {type=feed, id=501}"));
        idle();
        tap(latestDialog().getWindow().getDecorView(), "微信");

        // The chosen platform starts a chooser that wraps a send intent, and its text ends with
        // the link path the server returned.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/feed"));
    }
}
