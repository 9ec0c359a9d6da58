/*
 * Forwards music playback requests to MusicRepository, passing one of its own event keys as the
 * channel for each result. All four keys are generated once per instance in the constructor and
 * never change. Play-state updates and play-mode changes share keyPlayState, while commands use
 * keyPlaylist.
 */
package com.ixsatra.mt.room.ui;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.room.model.source.MusicRepository;

public class MusicViewModel extends AbsViewModel<MusicRepository> {

    public final String keyMusicId;


    public final String keyPlayState;

    public final String keyPlaylist;

    public final String keyRemote;

    public MusicViewModel(@NonNull Application application) {
        super(application);
        keyMusicId = EventKeyFactory.generateKey();
        keyPlayState = EventKeyFactory.generateKey();
        keyPlaylist = EventKeyFactory.generateKey();
        keyRemote = EventKeyFactory.generateKey();
    }

    /**
     * 更新播放状态
     *
     * @param isPlay 是否播放
     */
    public void updatePlayState(boolean isPlay) {
        mRepository.updatePlayState(keyPlayState, isPlay);
    }

    /**
     * 更新播放状态
     *
     * @param isPlay   是否播放
     * @param musicId  音乐id
     */
    public void updatePlayStateById(boolean isPlay,String musicId) {
        mRepository.updatePlayStateById(keyPlayState,musicId, isPlay);
    }
    /**
     * 请求音乐播放
     *
     * @param command 播放操作
     * @param data 播放音乐数据
     */
    public void sendMusicCommand(int command, String index,String setMode,String data) {
        // Results go out on keyPlaylist rather than keyPlayState; index, setMode and data are
        // passed through unchanged.
        mRepository.sendMusicCommand(keyPlaylist, command,index, setMode,data);
    }



    /**
     * 设置播放顺序
     *
     * @param type 顺序
     */
    public void setPlayMode(int type) {
        // Shares keyPlayState with the two state updates, so both kinds of result arrive under one
        // key.
        mRepository.setPlayMode(keyPlayState, type);
    }
}
