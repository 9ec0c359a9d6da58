/* Stand-in for Tencent VAP's AnimView (com.tencent.qgame.animplayer, not served): takes the effect's mp4 file and
 * plays it with android.media.MediaPlayer (its sound and length; no frames are drawn: the alpha renderer is not
 * rebuilt). The listener hears onVideoStart once playing, onVideoComplete then onVideoDestroy after the last loop,
 * onVideoDestroy alone after stopPlay, and onFailed for a missing file or a player error. */
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.io.IOException;

public class AnimView extends FrameLayout {
    /** Stand-in error types given to onFailed. */
    private static final int ERROR_FILE = 1;
    private static final int ERROR_PLAYER = 2;

    private IAnimListener listener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private int loop = 1;
    private int playsLeft;
    private MediaPlayer player;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** How many times the next startPlay plays the effect. */
    public void setLoop(int playLoop) {
        loop = Math.max(1, playLoop);
    }

    public void startPlay(File file) {
        releasePlayer();
        if (file == null || !file.isFile()) {
            failed(ERROR_FILE, "file not found: " + file);
            return;
        }
        playsLeft = loop;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onVideoStart();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (--playsLeft > 0) {
                mp.seekTo(0);
                mp.start();
                return;
            }
            releasePlayer();
            if (listener != null) {
                listener.onVideoComplete();
                listener.onVideoDestroy();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            releasePlayer();
            failed(ERROR_PLAYER, "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        try {
            player.setDataSource(file.getPath());
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            failed(ERROR_PLAYER, String.valueOf(e));
        }
    }

    public void stopPlay() {
        if (player != null) {
            releasePlayer();
            if (listener != null) {
                listener.onVideoDestroy();
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void failed(int errorType, String message) {
        if (listener != null) {
            listener.onFailed(errorType, message);
        }
    }
}
