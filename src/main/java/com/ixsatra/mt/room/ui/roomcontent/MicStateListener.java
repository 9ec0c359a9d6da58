package com.ixsatra.mt.room.ui.roomcontent;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Told who in the room speaks and how loud, to show it on the seats.
 */
public interface MicStateListener {

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos);
}
