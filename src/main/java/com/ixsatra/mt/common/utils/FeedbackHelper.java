/*
 * Gives short vibration and sound feedback through a vibrator, context and media player held in
 * static fields. Every instance and the static methods share whatever the most recent constructor
 * stored. A FeedbackHelper must be constructed before vibratePattern or stopFeedback is called.
 * playTipSound resets the shared player and loads the tip sound from the app's raw resources.
 */
package com.ixsatra.mt.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.ixsatra.mt.common.R;

public class FeedbackHelper {
    static Vibrator vibrator;
    static Context context;
    static MediaPlayer mediaPlayer;

    /**
     * Releases the player left by an earlier instance before making a new one, so only one player
     * is held at a time.
     */
    public FeedbackHelper(Context context) {
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
    }

    public void vibrate(long duration) {
        vibrator.vibrate(duration);
    }

    public static void vibratePattern(long[] pattern, boolean isRepeat) {
    // With isRepeat the pattern repeats from index 1 until cancel; otherwise -1 plays it once.
    vibrator.vibrate(pattern,isRepeat ? 1 : -1);
    }

    public static void stopFeedback()
    {
        // After release the shared player cannot be reused until a new FeedbackHelper is
        // constructed.
        vibrator.cancel();
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    //播放提示音
    public void playTipSound(){
        try
        {
            mediaPlayer.reset();
            mediaPlayer.setLooping(false);
            Uri mUri = Uri.parse("android.resource://" + context.getPackageName() + "/"
                    + R.raw.my_tips_sound);
            mediaPlayer.setDataSource(context, mUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(mediaPlayer -> onPrepared(mediaPlayer));
        }
        catch (Exception e)
        {}
    }

    private static void onPrepared(MediaPlayer player) {
        mediaPlayer.start();
    }
}
