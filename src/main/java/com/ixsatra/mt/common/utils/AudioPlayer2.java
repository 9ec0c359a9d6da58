/*
 * Holds at most one MediaPlayer and one MediaRecorder at a time. Starting a new clip or recording
 * first stops the current one, and its listener then hears false. Each listener is called at most
 * once, because it is cleared before the call and callbacks from a player that is no longer
 * current are ignored. Playback is prepared asynchronously, while a recording is prepared and
 * started at once.
 */
package com.ixsatra.mt.common.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/**
 * Plays one voice clip at a time and records one voice note at a time. A listener hears true when
 * its clip played to the end (or its recording was kept) and false when it was stopped or failed.
 */
public class AudioPlayer2 {
    private static final AudioPlayer2 instance = new AudioPlayer2();

    public interface OnCompletionListener {
        void onCompletion(Boolean success);
    }

    private MediaPlayer player;
    private OnCompletionListener playListener;
    private MediaRecorder recorder;
    private OnCompletionListener recordListener;
    private String recordPath;
    private long recordStart;
    private int recordLength;

    public static AudioPlayer2 getInstance() {
        return instance;
    }

    public void play(String url, OnCompletionListener listener) {
        stopPlay();
        playListener = listener;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(url);
            // Playback starts only after asynchronous preparation has finished.
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnCompletionListener(p -> finishPlay(p, true));
            mp.setOnErrorListener((p, what, extra) -> {
                finishPlay(p, false);
                // Returning true keeps MediaPlayer from also calling the completion listener after
                // an error.
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            finishPlay(mp, false);
        }
    }

    private void finishPlay(MediaPlayer mp, boolean end) {
        // A player that was already stopped or replaced is ignored, so late callbacks don't
        // release it twice or call the next clip's listener.
        if (mp != player) {
            return;
        }
        player = null;
        mp.release();
        OnCompletionListener listener = playListener;
        playListener = null;
        if (listener != null) {
            listener.onCompletion(end);
        }
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void stopPlay() {
        MediaPlayer mp = player;
        if (mp != null) {
            try {
                // stop throws IllegalStateException while the player is still preparing; the
                // player is released and reported either way.
                mp.stop();
            } catch (IllegalStateException ignored) {
            }
            finishPlay(mp, false);
        }
    }

    public void stop() {
        stopPlay();
    }

    public void release() {
        stopPlay();
        stopRecord();
    }

    /** Records to a new file in the cache; the listener hears when the recording stops. */
    public void startRecord(OnCompletionListener listener) {
        stopRecord();
        recordListener = listener;
        recordLength = 0;
        recordPath = new File(CommUtils.getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mr.setOutputFile(recordPath);
            mr.prepare();
            mr.start();
            // The recorder is kept only after start succeeds, so a failed start leaves stopRecord
            // nothing to stop and the listener hears false at once.
            recorder = mr;
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            mr.release();
            recordListener = null;
            listener.onCompletion(false);
        }
    }

    public void stopRecord() {
        MediaRecorder mr = recorder;
        if (mr == null) {
            return;
        }
        recorder = null;
        boolean kept = true;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when it
            // is stopped right after starting; the recording then counts as not kept.
            mr.stop();
        } catch (RuntimeException e) {
            kept = false;
        }
        mr.release();
        // The length is in whole seconds, truncated: 3900 ms of recording gives 3.
        recordLength = kept ? (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000) : 0;
        OnCompletionListener listener = recordListener;
        recordListener = null;
        if (listener != null) {
            listener.onCompletion(kept);
        }
    }

    public String getRecordPath() {
        return recordPath;
    }

    /** The last recording's length in whole seconds; 0 when nothing was kept. */
    public int getRecordLength() {
        return recordLength;
    }
}
