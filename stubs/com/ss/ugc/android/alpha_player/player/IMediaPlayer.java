/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): the media player a
 * PlayerController drives (DefaultSystemPlayer is one, on android.media.MediaPlayer). */
package com.ss.ugc.android.alpha_player.player;

import java.io.IOException;

public interface IMediaPlayer {
    interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra, String info);
    }

    void setListener(Listener listener);

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void reset();

    void release();

    int getVideoWidth();

    int getVideoHeight();
}
