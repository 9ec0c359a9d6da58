package com.ixsatra.mt.room.model.source;

import com.ixsatra.mt.arch.mvvm.base.BaseRepository;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;

/**
 * The music player's state as the music pages share it: playing or not (and which song), the
 * play mode, and the commands sent to the player.
 */
public class MusicRepository extends BaseRepository {

    public void updatePlayState(String key, boolean isPlay) {
        AppGlobals.setPlayMusicStatus(isPlay ? 1 : 0);
        EventBus.getInstance().post(key, isPlay);
    }

    public void updatePlayStateById(String key, String musicId, boolean isPlay) {
        updatePlayState(key, isPlay);
    }

    public void sendMusicCommand(String key, int command, String index, String setMode, String data) {
        EventBus.getInstance().post(key, command);
    }

    public void setPlayMode(String key, int type) {
        EventBus.getInstance().post(key, type);
    }
}
