// Stand-in for the old Tencent TUIKit voice recorder and player, on Android's MediaRecorder and MediaPlayer.
// A recording goes to the app's cache folder and stops by itself after 60 s.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;

public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final int MAX_RECORD_MS = 60 * 1000;
    private static final AudioPlayer sInstance = new AudioPlayer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable recordLimit = this::stopRecord;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private Callback recordCallback;
    private Callback playCallback;
    private String path;
    private long recordStart;
    private int duration;

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    public void startRecord(Callback callback) {
        stopPlay();
        stopRecord();
        recordCallback = callback;
        path = new File(TUIKit.getAppContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        duration = 0;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            handler.postDelayed(recordLimit, MAX_RECORD_MS);
        } catch (Exception e) {
            TUIKitLog.i(TAG, "startRecord failed: " + e);
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            finish(recordCallback, false);
            recordCallback = null;
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(recordLimit);
        boolean success = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            success = false;
        }
        recorder.release();
        recorder = null;
        duration = (int) (SystemClock.elapsedRealtime() - recordStart);
        Callback callback = recordCallback;
        recordCallback = null;
        finish(callback, success);
    }

    public void startPlay(String filePath, Callback callback) {
        stopPlay();
        playCallback = callback;
        try {
            player = new MediaPlayer();
            player.setDataSource(filePath);
            player.setOnCompletionListener(mp -> endPlay(true));
            player.prepare();
            player.start();
        } catch (Exception e) {
            TUIKitLog.i(TAG, "startPlay failed: " + e);
            endPlay(false);
        }
    }

    public void stopPlay() {
        if (player != null) {
            endPlay(false);
        }
    }

    private void endPlay(boolean success) {
        if (player != null) {
            player.release();
            player = null;
        }
        Callback callback = playCallback;
        playCallback = null;
        finish(callback, success);
    }

    private static void finish(Callback callback, boolean success) {
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    public boolean isPlaying() {
        return player != null;
    }

    /** The last recording's file. */
    public String getPath() {
        return path;
    }

    /** The last recording's length in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public interface Callback {
        void onCompletion(Boolean success);
    }
}
