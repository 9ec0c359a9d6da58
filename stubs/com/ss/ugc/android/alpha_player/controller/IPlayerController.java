/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): the controller the views drive. */
package com.ss.ugc.android.alpha_player.controller;

import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.DataSource;

/**
 * Playback contract: a data source to start, a player action and monitor for callbacks, a view
 * container to attach.
 */
public interface IPlayerController {
    void setPlayerAction(IPlayerAction action);

    void setMonitor(IMonitor monitor);

    void start(DataSource dataSource);

    void attachAlphaView(ViewGroup container);

    void detachAlphaView(ViewGroup container);

    void stop();

    void release();

    void reset();
}
