/*
 * These tests open a post's media and check what shows full screen. Pictures open in a dialog;
 * viewerAt finds its ViewPager through pagerIn and asserts it holds the post's two pictures and
 * sits at the tapped one. The video opens PhotoViewActivity. Before the square loads, the video
 * test registers media info with ShadowMediaPlayer for the exact URL the row plays.
 */
package com.ixsatra.mt.user.feed;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsatra.mt.R;
import com.ixsatra.mt.user.ui.dynamic.DynamicDetailActivity;
import com.ixsatra.mt.user.ui.dynamic.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A post's pictures and video: the pictures open full screen from the post's row on the square and
 * from its detail, the video plays full screen from its row on the square.
 */
@RunWith(RobolectricTestRunner.class)
public class PostMediaTest extends FeedAreaTest {

    @Test
    public void aPictureTappedOnTheSquareOpensThePostsPicturesAtIt() throws Exception {
        RecyclerView square = openSquare();
        // The grid's first child holds the pictures, so child 1 is the second picture and the
        // viewer should open at index 1.
        ViewGroup pictures = row(square, "今天的晚霞").findViewById(R.id.asiv);

        ((ViewGroup) pictures.getChildAt(0)).getChildAt(1).performClick();
        idle();
        viewerAt(1);
    }

    @Test
    public void aPostsPicturesOpenFullScreenAtTheTappedOneAndBackClosesThemThenThePage() throws Exception {
        RecyclerView square = openSquare();
        row(square, "今天的晚霞").performClick();
        idle();
        DynamicDetailActivity detail = next(DynamicDetailActivity.class);
        ViewGroup pictures = detail.findViewById(R.id.asiv);
        View second = ((ViewGroup) pictures.getChildAt(0)).getChildAt(1);

        second.performClick();
        idle();
        // The viewer is a dialog over the detail page, so the page stays open beneath it.
        Dialog viewer = viewerAt(1);

        // The first back press closes only the viewer; the page finishes only on the second.
        detail.onBackPressed();
        idle();
        assertFalse(viewer.isShowing());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aPostsVideoPlaysFullScreen() throws Exception {
        // ShadowMediaPlayer plays only data sources it has media info for. This gives a 5000 ms
        // duration and a 100 ms preparation delay, and it has to be registered before the row
        // binds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "feed/video_504.mp4"),
                new ShadowMediaPlayer.MediaInfo(5_000, 100));
        RecyclerView square = openSquare();
        ViewGroup media = row(square, "现场视频").findViewById(R.id.asiv);

        // Unlike the pictures, the video tile is the grid's own first child.
        media.getChildAt(0).performClick();
        idle();
        PhotoViewActivity video = next(PhotoViewActivity.class);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ijk_video_player).getVisibility());
        // The wait passes only once both the thumbnail and the loading indicator have been hidden.
        waitFor(() -> video.findViewById(R.id.iv_thum).getVisibility() == View.GONE
                && video.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
    }

    /** The picture viewer showing, on the post's two pictures, at this one. */
    private static Dialog viewerAt(int picture) {
        // latestDialog already fails if no dialog was shown.
        Dialog viewer = latestDialog();
        assertTrue(viewer.isShowing());
        ViewPager pager = pagerIn(viewer.getWindow().getDecorView());
        // The count is fixed at 2, so this helper fits only posts with two pictures, such as the
        // evening-glow post.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(picture, pager.getCurrentItem());
        return viewer;
    }

    /**
     * Searches depth first and returns the first ViewPager found, or null if there is none, in
     * which case viewerAt fails with a NullPointerException.
     */
    private static ViewPager pagerIn(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pagerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
