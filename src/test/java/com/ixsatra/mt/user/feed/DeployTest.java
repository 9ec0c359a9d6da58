/*
 * Tests publishing a post in DeployActivity, opened through CcRouter.startDeployActivity after
 * openSquare has put the square on screen. Each test fills the page with text, with album pictures
 * handed back as a faked activity result, or with a clip written while the recorder runs. It then
 * taps publish and reads the requests the backend logged: upload calls first, then buxAddFeed with
 * the post's type and media URLs. A success shows as the activity finishing with a toast; a
 * failure leaves the page open and posts nothing.
 */
package com.ixsatra.mt.user.feed;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ixsatra.mt.R;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.user.ui.dynamic.DeployActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Publishing a post through the route user:key_jump_deploy_activity (the H5 pages' "openDeploy"),
 * with the square open behind it: text, pictures from the album, or a voice clip recorded in place.
 */
@RunWith(RobolectricTestRunner.class)
public class DeployTest extends FeedAreaTest {

    private DeployActivity openDeploy() throws InterruptedException {
        openSquare();
        CcRouter.startDeployActivity();
        // Asserts that the route started DeployActivity and builds the activity from that intent.
        return next(DeployActivity.class);
    }

    private long squareLoads() {
        // Counts first-page feed loads; a count taken before publishing lets a reload show up as a
        // higher number.
        return backend.requests().stream().filter(r -> r.contains("buxGetRecommendFeedList {page=1}")).count();
    }

    private void publish(DeployActivity deploy) {
        deploy.findViewById(R.id.tv_deploy_publish).performClick();
        idle();
    }

    @Test
    public void aTextPostIsPublishedAndTheSquareReloads() throws Exception {
        DeployActivity deploy = openDeploy();
        // Counted before publishing, so the wait at the end sees the reload that follows it.
        long loads = squareLoads();
        ((EditText) deploy.findViewById(R.id.et_deploy_content)).setText("  第一次发动态  ");

        publish(deploy);
        waitFor(deploy::isFinishing);
        String post = addFeed();
        // The spaces around the text are trimmed before sending, and a text-only post has type 1;
        // the post is the failure message.
        assertTrue(post, post.contains("content=第一次发动态") && post.contains("type=1"));
        assertEquals("发布成功", lastToast());
        waitFor(() -> squareLoads() > loads);
    }

    @Test
    public void aPostWithNothingInItIsNotSent() throws Exception {
        // Text made only of spaces counts as empty.
        DeployActivity deploy = openDeploy();
        ((EditText) deploy.findViewById(R.id.et_deploy_content)).setText("   ");

        publish(deploy);
        assertEquals("说点什么吧", lastToast());
        assertFalse(deploy.isFinishing());
        // No buxAddFeed request may have been sent.
        assertFalse(backend.requests().toString().contains("buxAddFeed"));
    }

    @Test
    public void picturesFromTheAlbumAreUploadedThenPublishedWhereTheUploadServesThem() throws Exception {
        DeployActivity deploy = openDeploy();
        deploy.findViewById(R.id.iv_deploy_add).performClick();
        idle();
        // The tap on the add tile opens the album for a result, and that request is answered
        // below.
        Intent album = shadowOf(deploy).getNextStartedActivityForResult().intent;
        pick(deploy, album, picture("a.png"), picture("b.png"));
        assertEquals(3, ((ViewGroup) deploy.findViewById(R.id.ll_deploy_media)).getChildCount()); // and the "+" tile

        publish(deploy);
        waitFor(deploy::isFinishing);
        // A single request first asks for upload places, listing the suffix of each picture.
        assertTrue(backend.requests().contains("POST bux_v1/upload/buxImage {suffix[]=png,png, type=feed}"));
        // One file upload follows for each picture: two here.
        assertEquals(2, backend.requests().stream().filter(r -> r.startsWith("POST upload ")).count());
        String post = addFeed();
        // The post is type 2 and carries the URLs where the backend serves the uploads.
        assertTrue(post, post.contains("type=2") && post.contains(backend.url() + "feed/upload_1.png") && post.contains(backend.url() + "feed/upload_2.png"));
        // Reads an uploaded picture back, which must be the 4 bytes that write put into each file.
        try (InputStream picture = new URL(backend.url() + "feed/upload_2.png").openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, picture.readAllBytes());
        }
    }

    @Test
    public void picturesThatFailToUploadAreNotPublished() throws Exception {
        // The request for upload places fails with code 500.
        backend.put("bux_v1/upload/buxImage", "{\"code\": 500, \"message\": \"busy\"}");
        DeployActivity deploy = openDeploy();
        deploy.findViewById(R.id.iv_deploy_add).performClick();
        idle();
        pick(deploy, shadowOf(deploy).getNextStartedActivityForResult().intent, picture("a.png"));

        publish(deploy);
        waitFor(() -> "上传失败，请重试".equals(lastToast()));
        assertFalse(deploy.isFinishing());
        assertFalse(backend.requests().toString().contains("buxAddFeed"));
        // The publish button is enabled again, so the user can retry.
        assertTrue(deploy.findViewById(R.id.tv_deploy_publish).isEnabled());
    }

    @Test
    public void aVoiceClipIsRecordedUploadedAndPublished() throws Exception {
        // Granted before the page opens, so recording can start without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DeployActivity deploy = openDeploy();
        deploy.findViewById(R.id.tv_deploy_voice).performClick();
        idle();

        // The first tap on the record button starts recording; the second tap, after 5 s, stops
        // it.
        deploy.findViewById(R.id.recordIv).performClick();
        idle();
        // the recorder writes the clip while it records
        write(new File(AudioPlayer2.getInstance().getRecordPath()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        deploy.findViewById(R.id.recordIv).performClick();
        idle();
        // Stopping the recording shows the finished state.
        assertTrue(hasText(decor(deploy), "已完成"));
        // Attaching the clip puts a voice label on the page.
        deploy.findViewById(R.id.sendRecord).performClick();
        idle();
        assertTrue(hasText(deploy.findViewById(R.id.tv_deploy_voice_clip), "语音 "));

        publish(deploy);
        waitFor(deploy::isFinishing);
        // The upload request names the m4a suffix for the clip.
        assertTrue(backend.requests().contains("POST bux_v1/upload/buxAudio {suffix=m4a, type=feed}"));
        // Only one file is uploaded, the clip.
        assertEquals(1, backend.requests().stream().filter(r -> r.startsWith("POST upload ")).count());
        String post = addFeed();
        // voice as the voice signature too: the box is ticked while the user has none
        assertTrue(post, post.contains("type=4") && post.contains("feed/upload_voice.m4a") && post.contains("is_sync=1"));
    }

    private String addFeed() {
        // The first buxAddFeed request the backend logged, or an empty string when there is none,
        // so that the contains checks fail instead of throwing.
        return backend.requests().stream().filter(r -> r.startsWith("POST bux_v1/feed/buxAddFeed ")).findFirst().orElse("");
    }

    private File picture(String name) throws Exception {
        // Placed in the app's cache directory, from where the album result hands it back as a file
        // URI.
        File file = new File(app.getCacheDir(), name);
        write(file);
        return file;
    }

    private static void write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Four fixed bytes; the picture test reads them back from the upload's URL.
            out.write(new byte[]{1, 2, 3, 4});
        }
    }

    /** The album hands back the chosen pictures. */
    private static void pick(Activity caller, Intent album, File... files) {
        // Wraps each file in a Photo built from its file URI, as the album library returns them.
        ArrayList<Photo> photos = new ArrayList<>();
        for (File file : files) {
            photos.add(new Photo(Uri.fromFile(file)));
        }
        // Delivers RESULT_OK with the photos under EasyPhotos.RESULT_PHOTOS, answering the album
        // request that the page started.
        shadowOf(caller).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        // Lets the page add its tiles for the photos before the caller counts them.
        idle();
    }
}
