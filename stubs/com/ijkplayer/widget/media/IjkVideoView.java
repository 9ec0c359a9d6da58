/* Stand-in for ijkplayer's IjkVideoView (com.ijkplayer.widget.media, not served): plays the URI with
 * android.media.MediaPlayer on a SurfaceView. The player opens on the next main-loop turn after setVideoURI (the
 * listeners are set by then); it reports prepared, then on the first start() MEDIA_INFO_VIDEO_RENDERING_START,
 * and completion and errors as MediaPlayer gives them. */
package com.ijkplayer.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable open = this::openVideo;
    /**
     * Listeners get this lambda, which only yields the URI string, not a player they can control;
     * ijkplayer hands them its live player.
     */
    private final IMediaPlayer mediaPlayer = () -> IjkVideoView.this.uri == null ? null : IjkVideoView.this.uri.toString();
    private SurfaceHolder surfaceHolder;
    private MediaPlayer player;
    private Uri uri;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean renderingReported;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        handler.removeCallbacks(open);
        handler.post(open);
    }

    private void openVideo() {
        release();
        if (uri == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mediaPlayer);
            }
            if (startWhenPrepared) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            // Rendering start is reported by start() itself, once.
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                return true;
            }
            return onInfoListener != null && onInfoListener.onInfo(mediaPlayer, what, extra);
        });
        player.setOnErrorListener((mp, what, extra) -> reportError(what, extra));
        try {
            player.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean reportError(int what, int extra) {
        prepared = false;
        startWhenPrepared = false;
        return onErrorListener != null && onErrorListener.onError(mediaPlayer, what, extra);
    }

    public void start() {
        if (player == null || !prepared) {
            startWhenPrepared = true;
            return;
        }
        player.start();
        // This fires as soon as start() is first called after preparing, before any frame is
        // drawn; ijkplayer sends it when the first video frame is actually rendered.
        if (!renderingReported) {
            renderingReported = true;
            if (onInfoListener != null) {
                onInfoListener.onInfo(mediaPlayer, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    public void stopPlayback() {
        if (player != null && prepared) {
            player.stop();
        }
        handler.removeCallbacks(open);
        release();
    }

    /** Frees the player; true also forgets a pending start. */
    public void release(boolean clearTargetState) {
        handler.removeCallbacks(open);
        release();
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    /** The stand-in never plays in the background, so there is nothing to stop. */
    public void stopBackgroundPlay() {
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        renderingReported = false;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }
}
