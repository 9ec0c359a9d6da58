/*
 * Declares the calls the room page makes on its head view: the view model, room info, online users
 * and count, heat, topic, network quality, music state, seat changes, follow results and the notch
 * height to lay out under. isMusicPlaying is the only member that returns a value; every other
 * member returns nothing.
 */
package com.ixsatra.mt.room.ui.inter;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;

/**
 * The room's head: title, owner, online users and count, heat, topic, song and follow state.
 */
public interface IRoomHeadWidget {

    void release();

    void updateRoomInfo(RoomInfoEntity roomInfo);

    void updateOnLineUserUI(long uid, String avatar, int totalNumber);

    void updateOnLineNumberUI(int totalNumber);

    void updateMusicViewUI(String content);

    void showMusicView();

    void reEnterRoomFromFloatView(RoomInfoEntity roomInfo);

    boolean isMusicPlaying();

    void hideMusicView();

    void reSetMusicView();

    void updateUpAnchorMicUI();

    void updateTopLeftMicUI();

    void updateDownAnchorMicUI();

    void updateHeatUI(String heatValue);

    void updateLiveTopic(String topicContent);

    void updateNetWorkQuality(int quality);

    void setViewModel(AbsViewModel viewModel);

    void leaveLiveRoom(long rid);

    void updateFollowUI();

    void detailFollowRes(boolean flag);

    void setNotchScreenHeight(int notchScreenHeight);
}
