/*
 * Implementers must supply all nine update callbacks. Two take a String, two take an int, and the
 * other five take no arguments.
 */
package com.ixsatra.mt.room.ui.headview;

public interface IUpdateHeadUiListener {
    public void updateHeartUI(String heartNumber);

    public void updateBeckoning(int type);

    public void updateLiveEndUI();

    public void updateUpMicUI();

    public void updateFollowUI();

    public void updateDownUI();

    public void updateLiveTopic(String liveTopic);

    public void updateOnLineNumberUI(int onlineNumber);

    public void updateMuteUI();
}
