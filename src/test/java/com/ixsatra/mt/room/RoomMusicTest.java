/*
 * Covers the room's music from the host's more menu. openMusicDialog sets the user's identity to
 * 2, seats 10001 on mic 0 and opens 音乐. openMusicPages taps add and opens the MusicActivity that
 * was started. pagesWithOneSongFound then submits a search for 晴天. The tests check the play state
 * through RoomState and the dialog texts, along with the exact backend requests for recommend,
 * search, report, set, isHave and upload. nextStarted waits for the next started activity intent,
 * and the upload test drives UploadMusicService by hand.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsatra.mt.R;
import com.ixsatra.mt.messages.HangUpMic;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.room.model.source.service.UploadMusicService;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.music.MusicActivity;
import com.ixsatra.mt.room.ui.music.UploadMusicActivity;
import com.ixsatra.mt.user.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Locale;

/** Room music from the host's more menu: the song list, the music pages (recommended, search, report, upload from the phone), a song played into the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicTest extends RoomTestBase {

    @Test
    public void aRecommendedSongAddedToTheListPlaysIntoTheRoomAndTheNextOneThatCannotOpenStopsTheMusic() throws Exception {
        RoomActivity room = enter(ROOM);
        Dialog music = openMusicDialog(room);
        MusicActivity pages = openMusicPages(music);
        RecyclerView recommended = pages.findViewById(R.id.rv_list);
        // Page 1 of the recommended songs holds two songs. Both are added, so the dialog's list is
        // expected to have two items.
        waitFor(() -> recommended.getAdapter().getItemCount() == 2);
        assertTrue(backend.requests().contains("GET bux_v1/room/buxMusic/recommend {page=1}"));
        RoomUserSteps.rowTap(recommended, 0, R.id.iv_add_music);
        RoomUserSteps.rowTap(recommended, 1, R.id.iv_add_music);

        RecyclerView list = music.findViewById(R.id.rv_music_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping row 0 of the dialog's list starts the first song. The room is then told its name
        // through buxMusic/set.
        RoomUserSteps.rowTap(list, 0, 0);
        // the engine reads the song from the file host and reports it playing; the room is told its name
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMusic/set {rid=101, music_name=晴天小调}"));
        assertTrue(RoomState.getInstance().musicPlaying);
        assertEquals("晴天小调", ((TextView) music.findViewById(R.id.tv_music_playing)).getText().toString());
        assertEquals("暂停", ((TextView) music.findViewById(R.id.tv_music_play)).getText().toString());
        // paused and played on from where it was
        tap(music.findViewById(R.id.tv_music_play));
        assertEquals("播放", ((TextView) music.findViewById(R.id.tv_music_play)).getText().toString());
        tap(music.findViewById(R.id.tv_music_play));
        assertEquals("暂停", ((TextView) music.findViewById(R.id.tv_music_play)).getText().toString());
        assertTrue(RoomState.getInstance().musicPlaying);

        // the two seconds of the song end: the next one's file is not there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> "歌曲无法播放".equals(latestToast()));
        // An empty music_name tells the room that nothing is playing.
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMusic/set {rid=101, music_name=}"));
        assertFalse(RoomState.getInstance().musicPlaying);
        assertEquals("没有播放音乐", ((TextView) music.findViewById(R.id.tv_music_playing)).getText().toString());

        // played again, it stops when the user leaves the mic
        RoomUserSteps.rowTap(list, 0, 0);
        // The count is 2 because the same set request was already sent once, before the song
        // ended.
        waitFor(() -> backend.requests().stream().filter("POST bux_v1/room/buxMusic/set {rid=101, music_name=晴天小调}"::equals).count() == 2);
        // Type 11 carries HangUpMic. Taking 10001 off mic 0 stops the music at once, and a second
        // empty set is sent.
        serverSays(11, HangUpMic.newBuilder().setUid(10001).setMicId(0).build());
        assertFalse(RoomState.getInstance().musicPlaying);
        waitFor(() -> backend.requests().stream().filter("POST bux_v1/room/buxMusic/set {rid=101, music_name=}"::equals).count() == 2);
    }

    @Test
    public void aRecommendedSongAddedThenTappedAgainLeavesTheList() throws Exception {
        Dialog music = openMusicDialog(enter(ROOM));
        RecyclerView recommended = openMusicPages(music).findViewById(R.id.rv_list);
        waitFor(() -> recommended.getAdapter().getItemCount() == 2);
        RoomUserSteps.rowTap(recommended, 0, R.id.iv_add_music);
        // A second tap on the same row's add button removes the song again, leaving the dialog's
        // list empty.
        RoomUserSteps.rowTap(recommended, 0, R.id.iv_add_music);

        assertEquals(0, ((RecyclerView) music.findViewById(R.id.rv_music_list)).getAdapter().getItemCount());
    }

    @Test
    public void aFoundSongIsReported() throws Exception {
        RecyclerView found = pagesWithOneSongFound().findViewById(R.id.rv_list);
        assertTrue(backend.requests().contains("GET bux_v1/room/buxMusic/search {text=晴天, page=1}"));

        RoomUserSteps.rowTap(found, 0, R.id.iv_online_music_more);
        tap(dialogWith(R.id.tv_report_1).findViewById(R.id.tv_report_1));
        // The report is sent as type 1 with an empty contact and content, for music_id 501.
        waitFor(() -> backend.requests().contains("POST bux_v1/room/buxMusic/report {type=1, contact=, content=, music_id=501}"));
        waitFor(() -> "举报成功".equals(latestToast()));
    }

    @Test
    public void clearingTheSearchAfterMoreFoundSongsShowsTheRecommendedFirstPageAlone() throws Exception {
        MusicActivity pages = pagesWithOneSongFound();
        RecyclerView list = pages.findViewById(R.id.rv_list);
        // Pulling up loads the next page of search results, which brings the list to two items.
        Screens.pullUp(pages.findViewById(R.id.srl_music));
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        ((EditText) pages.findViewById(R.id.et_local_music_search)).setText("");
        waitFor(() -> backend.requests().stream().filter("GET bux_v1/room/buxMusic/recommend {page=1}"::equals).count() == 2);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theMusicPagesOpenAgainWhenTheScreenTurns() throws Exception {
        openMusicPages(openMusicDialog(enter(ROOM)));
        // The latest activity controller is recreated, as on a screen turn, and the new instance
        // has to fill its list again.
        MusicActivity turned = (MusicActivity) opened.get(opened.size() - 1).recreate().get();
        RecyclerView list = turned.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSongOnThePhoneIsUploadedToTheFileStoreAndTheRoomsMusic() throws Exception {
        // A test resource is copied into the public music directory; REPLACE_EXISTING overwrites a
        // file that is already there.
        File song = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "我的歌.wav");
        song.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("backend/files/music/song1.wav")) {
            Files.copy(in, song.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The MD5 is lowercased with Locale.US, so the expected request strings match regardless
        // of the default locale.
        String md5 = EncryptUtils.encryptMD5File2String(song).toLowerCase(Locale.US);
        MusicActivity pages = openMusicPages(openMusicDialog(enter(ROOM)));
        tap(pages.findViewById(R.id.rb_music_local));
        RecyclerView local = pages.findViewById(R.id.rv_local_music);
        assertEquals(1, local.getAdapter().getItemCount());
        RoomUserSteps.rowTap(local, 0, R.id.tv_local_music_upload);
        // The upload starts with an isHave query by the file's MD5.
        waitFor(() -> backend.requests().contains("GET bux_v1/room/buxMusic/isHave {file_md5=" + md5 + "}"));

        Intent next = nextStarted();
        assertEquals(UploadMusicActivity.class.getName(), next.getComponent().getClassName());
        UploadMusicActivity upload = open(UploadMusicActivity.class, next);
        tap(upload.findViewById(R.id.cb_have_read_agreement));
        tap(upload.findViewById(R.id.btn_upload_music));
        Intent service;
        do {
            // the room page started its own service first
            service = shadowOf(app).getNextStartedService();
        } while (service != null && !UploadMusicService.class.getName().equals(service.getComponent().getClassName()));
        // A null here means the service queue ran out before an UploadMusicService intent was
        // found.
        assertNotNull(service);
        // The service is created and given one start command by hand (flags 0, startId 1).
        Robolectric.buildService(UploadMusicService.class, service).create().startCommand(0, 1);
        waitFor(() -> "上传成功".equals(latestToast()));
        assertTrue(backend.requests().contains("POST bux_v1/upload/buxAudio {suffix=wav, type=music}"));
        // The name is the file name without ".wav". The url is the path given back after the
        // buxAudio upload.
        assertTrue(backend.requests().contains("POST bux_v1/room/buxMusic/upload {name=我的歌, artist=未知艺术家, size=16044, duration=0, url=music/upload_10001.wav, file_md5=" + md5 + "}"));

        // a file the server has already is not uploaded again
        backend.put("bux_v1/room/buxMusic/isHave?file_md5=" + md5, "{\"code\": 200, \"message\": \"ok\", \"data\": {\"music\": {\"music_id\": 7}}}");
        RoomUserSteps.rowTap(local, 0, R.id.tv_local_music_upload);
        waitFor(() -> "这首歌已经上传过了".equals(latestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The host on the first seat opens 音乐 from the more menu. */
    private Dialog openMusicDialog(RoomActivity room) throws Exception {
        com.ixsatra.mt.common.base.AppGlobals.getUser().setIdentity(2);
        serverSays(6, SuccessUpMic.newBuilder().setUid(10001).setMicId(0).setNick("小夏").build());
        tap(room.findViewById(R.id.iv_right));
        idle();
        RoomUserSteps.tapEntry(ShadowDialog.getLatestDialog().findViewById(R.id.rv_tools), "音乐");
        // The music dialog is found by its rv_music_list view.
        return dialogWith(R.id.rv_music_list);
    }

    /** The music pages with the search for 晴天 answered: one song found. */
    private MusicActivity pagesWithOneSongFound() throws Exception {
        MusicActivity pages = openMusicPages(openMusicDialog(enter(ROOM)));
        EditText search = pages.findViewById(R.id.et_local_music_search);
        search.setText("晴天");
        // Firing IME_ACTION_SEARCH submits the search the way the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = pages.findViewById(R.id.rv_list);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        return pages;
    }

    /** "Add songs" in the music dialog: the music pages, on the recommended songs. */
    private MusicActivity openMusicPages(Dialog music) throws Exception {
        tap(music.findViewById(R.id.tv_music_add));
        Intent next = nextStarted();
        assertEquals(MusicActivity.class.getName(), next.getComponent().getClassName());
        return open(MusicActivity.class, next);
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call takes the next intent off the queue. The array holds
        // the intent across polls, and the short-circuit stops pulling more once one is found.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
