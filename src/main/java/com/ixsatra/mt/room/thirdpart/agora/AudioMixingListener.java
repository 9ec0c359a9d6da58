/*
 * Receives audio mixing state and error codes relayed by AgoraServiceManager's engine handler.
 */
package com.ixsatra.mt.room.thirdpart.agora;

public interface AudioMixingListener {
    void onAudioMixingStateChanged(int state, int errorCode);
}
