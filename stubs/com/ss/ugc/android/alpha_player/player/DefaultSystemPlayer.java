/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): an IMediaPlayer on
 * android.media.MediaPlayer (sound and timing only; no frames are drawn). */
package com.ss.ugc.android.alpha_player.player;

import android.media.MediaPlayer;

import java.io.IOException;

public class DefaultSystemPlayer implements IMediaPlayer {
    private MediaPlayer player;
    private Listener listener;

    /**
     * The MediaPlayer is made on first use, and release drops it, so a later call makes a new one;
     * AlphaPlayer creates it in initMediaPlayer instead, with a surface to draw on.
     */
    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                if (listener != null) {
                    listener.onPrepared();
                }
            });
            player.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onCompletion();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (listener != null) {
                    listener.onError(what, extra, "MediaPlayer error");
                }
                return true;
            });
        }
        return player;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player().setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        player().prepareAsync();
    }

    @Override
    public void start() {
        player().start();
    }

    @Override
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }
}
