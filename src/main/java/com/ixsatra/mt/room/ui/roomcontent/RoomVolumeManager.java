package com.ixsatra.mt.room.ui.roomcontent;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Hands the RTC engine's volume reports (which come on the engine's thread) to the seats on the
 * main thread.
 */
public class RoomVolumeManager {

    private static final RoomVolumeManager INSTANCE = new RoomVolumeManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MicStateListener micStateListener;

    public static RoomVolumeManager getInstance() {
        return INSTANCE;
    }

    public void setMicStateListener(MicStateListener listener) {
        this.micStateListener = listener;
    }

    public void updateVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        mainHandler.post(() -> {
            MicStateListener listener = micStateListener;
            if (listener != null) {
                listener.onAudioVolumeIndication(speakers);
            }
        });
    }
}
