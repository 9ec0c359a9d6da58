package com.ixsatra.mt.room.ui.roomfooter;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.thirdpart.agora.AgoraServiceManager;
import com.ixsatra.mt.room.ui.RoomState;

/**
 * The music the user plays into the room: what plays now, and stop.
 */
public class MusicDialog {

    public static class Builder extends IuDialogFragment.Builder<Builder> {

        private final TextView playing;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.room_dialog_music);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            playing = findViewById(R.id.tv_music_playing);
            findViewById(R.id.tv_music_stop).setOnClickListener(v -> stopPlay(true));
        }

        public void loadMusicList() {
            updatePlayState();
        }

        public void updatePlayState() {
            boolean on = RoomState.getInstance().musicPlaying;
            String name = RoomState.getInstance().getRoomInfo() == null ? null : RoomState.getInstance().getRoomInfo().getMusic_name();
            playing.setText(on && name != null ? name : getContext().getString(R.string.room_music_none));
        }

        /** Stops the music playing into the room; with clear the song name goes too. */
        public void stopPlay(boolean clear) {
            AgoraServiceManager.getInstance().getRtcEngine().stopAudioMixing();
            RoomState.getInstance().musicPlaying = false;
            AppGlobals.setPlayMusicStatus(0);
            AppGlobals.setPlayPosition(-1);
            if (clear) {
                playing.setText(R.string.room_music_none);
            }
        }

        public void release() {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }
}
