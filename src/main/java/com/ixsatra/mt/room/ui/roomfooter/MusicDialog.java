/*
 * Play state is kept in three places: this Builder's position index into the adapter,
 * RoomState.musicPlaying, and AppGlobals' play status (0 stopped, 1 playing, 2 paused) and play
 * position. User actions mostly just call the RTC engine (start, pause, resume) and set position.
 * The engine's onAudioMixingStateChanged callback then writes the shared state, and
 * updatePlayState redraws the labels from it; stopPlay is the exception and resets everything
 * itself. The constructor registers the Builder as the engine manager's audio mixing listener, and
 * only release clears that registration.
 */
package com.ixsatra.mt.room.ui.roomfooter;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MusicEntity;
import com.ixsatra.mt.room.thirdpart.agora.AgoraServiceManager;
import com.ixsatra.mt.room.thirdpart.agora.AudioMixingListener;
import com.ixsatra.mt.room.ui.RoomNavigator;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.music.MusicRepository;
import com.ixsatra.mt.room.util.EventChannels;

/**
 * The user's song list in the room: a song tapped plays into the room through the RTC engine's
 * audio mixing; play/pause, next, stop, delete, and "add songs" (the music pages). The song name
 * goes to the room (channel31) when a song starts and "" when the user stops it; at a song's end
 * the next one plays.
 */
public class MusicDialog {

    /**
     * The MIXING_ values are compared with the callback's state argument, and the REASON_ values
     * with its second argument, errorCode.
     */
    private static final int MIXING_PLAYING = 710;
    private static final int MIXING_PAUSED = 711;
    private static final int MIXING_STOPPED = 713;
    private static final int MIXING_FAILED = 714;
    private static final int REASON_STARTED = 720;
    private static final int REASON_ALL_LOOPS_COMPLETED = 723;

    public static class Builder extends IuDialogFragment.Builder<Builder> implements AudioMixingListener {

        private final TextView playing;
        private final TextView play;
        private final MusicSelectAdapter adapter;
        /** The song in the list that plays or is paused; -1 for none. */
        private int position = -1;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.room_dialog_music);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            playing = findViewById(R.id.tv_music_playing);
            play = findViewById(R.id.tv_music_play);
            adapter = new MusicSelectAdapter(activity);
            RecyclerView list = findViewById(R.id.rv_music_list);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
            adapter.addChildClickViewIds(R.id.iv_delete);
            adapter.setOnItemClickListener((a, v, p) -> play(p));
            adapter.setOnItemChildClickListener((a, v, p) -> delete(p));
            play.setOnClickListener(v -> togglePlay());
            findViewById(R.id.tv_music_next).setOnClickListener(v -> playNext());
            findViewById(R.id.tv_music_stop).setOnClickListener(v -> stopPlay(true));
            findViewById(R.id.tv_music_add).setOnClickListener(v -> RoomNavigator.openMusic(activity));
            AgoraServiceManager.getInstance().setAudioMixingListener(this);
            // Any value posted on channel91 reloads the list; the Boolean itself is ignored.
            EventBus.getInstance().with(EventChannels.channel91, Boolean.class).observe(activity, added -> loadMusicList());
        }

        public void loadMusicList() {
            // The list is reread from the repository each time, and position is then reapplied as
            // the selection on the new data.
            adapter.setNewInstance(MusicRepository.getInstance(getContext()).getMusicList());
            adapter.setSelectedPosition(position);
        }

        public void updatePlayState() {
            // Position is bounds-checked against the current data, because a delete or a reload
            // can shrink the list.
            boolean on = RoomState.getInstance().musicPlaying && position >= 0 && position < adapter.getData().size();
            playing.setText(on ? adapter.getItem(position).getTitle() : getContext().getString(R.string.room_music_none));
            // The label reads pause only while the status is 1; both paused (2) and stopped (0)
            // show play.
            play.setText(AppGlobals.playMusicStatus == 1 ? R.string.room_music_pause : R.string.room_music_play);
        }

        private void play(int index) {
            // Position is set before the engine call, because the state callback reads it to pick
            // the title to post and the row to select.
            position = index;
            AgoraServiceManager.getInstance().getRtcEngine().startAudioMixing(adapter.getItem(index).getUrl(), false, false, 1);
        }

        private void playNext() {
            if (!adapter.getData().isEmpty()) {
                // Wraps around: with 3 songs and position 2 the next is 0, and from position -1 it
                // starts at 0.
                play((position + 1) % adapter.getData().size());
            }
        }

        private void togglePlay() {
            // The branch follows the AppGlobals status rather than position: 1 pauses, 2 resumes,
            // and anything else starts a song.
            if (AppGlobals.playMusicStatus == 1) {
                AgoraServiceManager.getInstance().getRtcEngine().pauseAudioMixing();
            } else if (AppGlobals.playMusicStatus == 2) {
                AgoraServiceManager.getInstance().getRtcEngine().resumeAudioMixing();
            } else if (!adapter.getData().isEmpty()) {
                // Math.max turns -1 (nothing chosen) into the first song.
                play(Math.max(position, 0));
            }
        }

        private void delete(int index) {
            MusicEntity music = adapter.getItem(index);
            // The song is not removed from the adapter here; it is saved with the flag cleared,
            // and loadMusicList rereads the repository.
            music.setIsAddMyList(false);
            MusicRepository.getInstance(getContext()).saveMusic(music);
            // Keeps position on the same song after the reload: if song 3 plays and song 1 is
            // deleted, position becomes 2. Deleting the playing song stops playback and clears it.
            if (index == position) {
                stopPlay(true);
            } else if (index < position) {
                position--;
            }
            loadMusicList();
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            if (state == MIXING_PLAYING) {
                RoomState.getInstance().musicPlaying = true;
                AppGlobals.flagAc = true;
                AppGlobals.setPlayMusicStatus(1);
                AppGlobals.setPlayPosition(position);
                adapter.setSelectedPosition(position);
                // The title is posted only for the started reason; other playing reports update
                // the state without posting the name again.
                if (errorCode == REASON_STARTED) {
                    EventBus.getInstance().post(EventChannels.channel31, adapter.getItem(position).getTitle());
                }
            } else if (state == MIXING_PAUSED) {
                AppGlobals.setPlayMusicStatus(2);
            } else if (state == MIXING_STOPPED && errorCode == REASON_ALL_LOOPS_COMPLETED) {
                playNext();
            } else if (state == MIXING_FAILED) {
                ToastUtils.showShort(R.string.room_music_play_failed);
                // stopPlay(true) resets the shared state and posts "" so the room clears the song
                // name.
                stopPlay(true);
            }
            // Runs after every callback, including states not handled above.
            updatePlayState();
        }

        /** Stops the music playing into the room; with clear the room is told it stopped (""). */
        public void stopPlay(boolean clear) {
            AgoraServiceManager.getInstance().getRtcEngine().stopAudioMixing();
            RoomState.getInstance().musicPlaying = false;
            AppGlobals.flagAc = false;
            AppGlobals.setPlayMusicStatus(0);
            AppGlobals.setPlayPosition(-1);
            // With position at -1, updatePlayState shows no song and togglePlay restarts from the
            // first one.
            position = -1;
            adapter.setSelectedPosition(-1);
            if (clear) {
                EventBus.getInstance().post(EventChannels.channel31, "");
            }
            updatePlayState();
        }

        public void release() {
            // The listener is cleared before the dialog is dismissed, so no further engine
            // callbacks reach this Builder.
            AgoraServiceManager.getInstance().setAudioMixingListener(null);
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }
}
