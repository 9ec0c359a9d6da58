/*
 * Wraps one MediaRecorder, one MediaPlayer and one SoundPool behind a lazily created shared
 * instance. Recording runs through startRecord and then stopRecord, and the recording flag blocks
 * a second start. Playback goes through playAudio: its readyToPlay flag decides whether a new
 * source is loaded or the current one is paused or resumed, and completion posts the caller's
 * event key on the bus. stopPlayback, releaseAll and releaseSoundPool free the native objects and
 * null them, so later calls create fresh ones.
 */
package com.ixsatra.mt.user.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.utils.TimerHelper;

import java.io.IOException;

public class AudioRecorderPlayer implements SoundPool.OnLoadCompleteListener {

    public static final String TAG = "h";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object.
     * releaseSoundPool sets this back to null.
     */
    private static volatile AudioRecorderPlayer instance = null;
    private final ArrayMap<Integer, Integer> soundMap = new ArrayMap<>();
    private boolean isPrepared;
    private boolean pendingFlag;
    private boolean soundLoaded;
    private final long duration = 0L;
    private SoundPool soundPool;
    private MediaRecorder recorder;
    private boolean recording;
    private Context context;
    private int soundId;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private TimerHelper helper;
    /**
     * True while no source is loaded. playAudio clears it when it loads a source, and completion,
     * errors and the stop methods set it back.
     */
    private boolean readyToPlay = true;


    public static AudioRecorderPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioRecorderPlayer.class) {
                if (instance == null) {
                    instance = new AudioRecorderPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so separate instances can exist beside the shared one, each with
     * its own players and flags.
     */
    public AudioRecorderPlayer() {

    }

    /**
     * 开始录制
     *
     * @param path 录音文件路径
     */
    public void startRecord(String path) {
        LogUtils.error("RecordVoiceActivity", "showRecordFinishUi:filepath=====" + path);
        // A call made while already recording is ignored, and its path is dropped.
        if (recording) return;
        initRecorder();
        // The output file is set after the source, format and encoder setup in initRecorder and
        // before prepare, the order MediaRecorder requires.
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
            LogUtils.error("RecordVoiceActivity", "showRecordFinishUi: 2020/3/31+ 开始录制声音");
        } catch (IOException e) {
            LogUtils.error("RecordVoiceActivity", "startRecord record fail:+ " + e.toString());
        } catch (IllegalStateException e) {
            LogUtils.error("RecordVoiceActivity", "startRecord record fail:+ " + e.toString());
        }
    }

    /**
     * 初始化录制器
     */
    private void initRecorder() {
        // The previous recorder is released before it is replaced, so its native resources are
        // freed.
        if (recorder != null) {
            recorder.release();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        if (recorder == null || !recording) return;
        recorder.setOnErrorListener(null);
        recorder.setOnInfoListener(null);
        recorder.setPreviewDisplay(null);
        try {
            // stop throws if no audio was captured yet; the recorder is released either way.
            recorder.stop();
            recorder.reset();
            recorder.release();
            recording = false;
            recorder = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs when stop or reset threw. The recorder is still released and cleared, so
            // the next startRecord starts from scratch.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recording = false;
        }
    }

    /**
     * 初始化SoundPool
     */
    public void initSoundPool() {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(16)//传入音频数量
                        .setAudioAttributes(audioAttributes)//设置音频属性
                        .build();
            } else {//设置最多容纳16个音频流
                soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
            }
            soundPool.setOnLoadCompleteListener(this);
        }
    }


    /**
     * 播放音频文件
     */
    public void playAudio(String eventKey, String audioUrl) {
        if (TextUtils.isEmpty(eventKey)) {
            return;
        }
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // Only the first call for a source loads it. A later call while that source is loaded
            // skips straight to the toggle, so a second tap pauses and a third resumes. A
            // different audioUrl passed during that time is not loaded.
            if (readyToPlay) {
                LogUtils.error(TAG, "isFinishPlay");
                readyToPlay = false;
                // The completion listener is attached only when a source is loaded. Its reset
                // returns the player to the idle state, so setDataSource can run again.
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            // The key posted is the one passed in with the loaded source, so
                            // listeners learn which playback ended.
                            EventBus.getDefault().post(eventKey, true);
                            readyToPlay = true;
                            mp.reset();
                        } catch (Exception e) {
                            LogUtils.error("onCompletion e =");
                        }

                    }
                });
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure both the flag and the player are reset, so the next call tries to
            // load a source again.
            readyToPlay = true;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            LogUtils.error(TAG, e.getMessage());
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // The player is released and nulled here, and playAudio builds a new one on its next call.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            readyToPlay = true;
        }
    }

    /**
     * Listeners get the same finished event that natural completion posts, and they get it before
     * playback is torn down.
     */
    public void stopAndNotify(String eventKey) {
        EventBus.getDefault().post(eventKey, true);
        stopPlayback();
    }

    /**
     * 释放资源
     */
    public void releaseAll() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recording = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        readyToPlay = true;
    }


    /**
     * 播放音效
     */
    public void playSoundEffect(Context context) {
        this.context = context;
        if (soundPool == null) {
            initSoundPool();
        }
        // Nothing plays until onLoadComplete has set soundLoaded. A call before that only creates
        // the pool and stores the context.
        if (soundLoaded) {
            //参数1：loadid,load()方法的返回值
            //参数2,3：左右声道
            //参数4：优先级
            //参数5：是否循环0为不循环-1为循环
            //参数6：回放速度，0.5-2.0之间，1为正常速度
            soundPool.play(soundId, 0.3f, 0.3f, 16, 0, 1);
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The callback is ignored once releaseSoundPool has cleared the pool.
        if (this.soundPool != null) {
            onSoundLoaded();
        }
    }

    /**
     * 释放SoundPool并清除单例
     */
    public void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.stop(soundId);
            soundPool.release();
            soundPool = null;
        }
        // Clearing the shared instance makes getInstance build a new object, which drops the old
        // flags and players.
        instance = null;
    }

    private void onSoundLoaded() {
        soundLoaded = true;
    }

    public boolean isSoundLoaded() {
        return this.soundLoaded;
    }
}
