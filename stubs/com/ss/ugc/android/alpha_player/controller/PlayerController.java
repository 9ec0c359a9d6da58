/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): plays an effect's video file
 * with the given IMediaPlayer and tells the IPlayerAction when it starts and ends; the IMonitor hears
 * whether each play started or why it failed (invalid source, missing file, player error). No alpha renderer:
 * the view attached to the container is an empty stand-in. It releases itself when the lifecycle is destroyed.
 * PlayerController.get(configuration, player) makes one. */
package com.ss.ugc.android.alpha_player.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.model.ScaleType;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.player.IMediaPlayer;

import java.io.File;
import java.io.IOException;

public class PlayerController implements IPlayerController, IMediaPlayer.Listener {
    private static final String PLAY_TYPE = "MediaPlayer";


    private final Context context;
    private final IMediaPlayer player;
    private final View alphaView;
    private IPlayerAction action;
    private IMonitor monitor;
    private ScaleType scaleType = ScaleType.ScaleToFill;

    public static IPlayerController get(Configuration configuration, IMediaPlayer player) {
        return new PlayerController(configuration, player);
    }

    private PlayerController(Configuration configuration, IMediaPlayer player) {
        context = configuration.context;
        this.player = player;
        alphaView = new View(context);
        player.setListener(this);
        if (configuration.lifecycleOwner != null) {
            // Only ON_DESTROY is handled in this stub; AlphaPlayer's controller also pauses
            // playback on ON_PAUSE and resumes it on ON_RESUME.
            configuration.lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    release();
                }
            });
        }
    }

    @Override
    public void setPlayerAction(IPlayerAction action) {
        this.action = action;
    }

    @Override
    public void setMonitor(IMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void start(DataSource dataSource) {
        if (dataSource == null || !dataSource.isValid()) {
            report(false, 0, 0, "dataSource is invalid");
            return;
        }
        boolean portrait = context.getResources().getConfiguration().orientation
                != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        String path = dataSource.getPath(portrait);
        if (!new File(path).isFile()) {
            report(false, 0, 0, "file not found: " + path);
            return;
        }
        scaleType = dataSource.getScaleType(portrait);
        // Reset, set source and prepare run on the calling thread in this stub, whereas
        // AlphaPlayer posts this work to its own worker thread.
        try {
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            report(false, 0, 0, String.valueOf(e));
        }
    }

    @Override
    public void onPrepared() {
        if (action != null) {
            action.onVideoSizeChanged(player.getVideoWidth(), player.getVideoHeight(), scaleType);
        }
        player.start();
        report(true, 0, 0, "");
        if (action != null) {
            action.startAction();
        }
    }

    @Override
    public void onCompletion() {
        if (action != null) {
            action.endAction();
        }
    }

    @Override
    public void onError(int what, int extra, String info) {
        report(false, what, extra, info == null ? "" : info);
    }

    private void report(boolean state, int what, int extra, String info) {
        if (monitor != null) {
            monitor.monitor(state, PLAY_TYPE, what, extra, info);
        }
    }

    @Override
    public void attachAlphaView(ViewGroup container) {
        if (alphaView.getParent() == container) {
            return;
        }
        if (alphaView.getParent() instanceof ViewGroup) {
            ((ViewGroup) alphaView.getParent()).removeView(alphaView);
        }
        container.addView(alphaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void detachAlphaView(ViewGroup container) {
        container.removeView(alphaView);
    }

    @Override
    public void stop() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
        if (alphaView.getParent() instanceof ViewGroup) {
            ((ViewGroup) alphaView.getParent()).removeView(alphaView);
        }
    }

    @Override
    public void reset() {
        player.reset();
    }
}
