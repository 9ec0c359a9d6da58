/*
 * Lists the audio files found directly in the public music folder and lets the user either keep
 * one in the per-user song list or ask the server whether it already has the file. initView fills
 * the adapter from scan() right away, so the folder listing and tag reads happen on the calling
 * thread while the view is built. An add tap saves through MusicRepository and posts TRUE on
 * channel91. An upload tap sends the file's lowercase MD5 through the view model, and the reply on
 * musicHave either shows a toast or opens the upload screen for the local entry.
 */
package com.ixsatra.mt.room.ui.music;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MusicEntity;
import com.ixsatra.mt.room.model.entity.MusicHaveEntity;
import com.ixsatra.mt.room.ui.RoomNavigator;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.util.EventChannels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The music files on the phone (its music folder): add one to the room's song list, or upload it
 * (unless the server already has the file, asked by its md5) through UploadMusicActivity.
 */
public class LocalMusicFragment extends AbsLifecycleFragment<RoomViewModel> {

    /**
     * Matched against the lowercased text from the last dot, so "Song.MP3" passes as ".mp3", while
     * a name with no dot is skipped.
     */
    private static final String[] AUDIO = {".mp3", ".wav", ".m4a", ".aac", ".flac", ".ogg"};

    @Override
    public int getLayoutResId() {
        return R.layout.room_fragment_local_music;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // scan() runs only here and this fragment never rescans, so files added while the page is
        // shown appear only when the fragment is built again.
        BaseQuickAdapter<MusicEntity, BaseViewHolder> adapter = new BaseQuickAdapter<MusicEntity, BaseViewHolder>(R.layout.room_item_local_music, scan()) {
            @Override
            protected void convert(BaseViewHolder holder, MusicEntity item) {
                holder.setText(R.id.tv_local_music_name, item.getTitle());
            }
        };
        adapter.addChildClickViewIds(R.id.tv_local_music_add, R.id.tv_local_music_upload);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MusicEntity music = adapter.getItem(position);
            if (view.getId() == R.id.tv_local_music_add) {
                // Setting isAddMyList is what makes saveMusic keep the entry. saveMusic first
                // drops any entry with the same url, so adding one file twice leaves a single copy
                // carrying the later time.
                music.setIsAddMyList(true);
                music.setAddTime(System.currentTimeMillis());
                MusicRepository.getInstance(getContext()).saveMusic(music);
                EventBus.getInstance().post(EventChannels.channel91, Boolean.TRUE);
            } else {
                // The MD5 is computed over the whole file at its path on the calling thread, and
                // lowercased with Locale.US so the hex text does not depend on the phone's
                // language.
                mViewModel.sendMusic(EncryptUtils.encryptMD5File2String(music.getUrl()).toLowerCase(Locale.US), music);
            }
        });
        RecyclerView list = getViewById(R.id.rv_local_music);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Decided once from the scan's result, because the adapter's data does not change
        // afterwards in this fragment.
        getViewById(R.id.tv_local_music_empty).setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // The reply is matched by channel alone: a reply that holds a server music means the file
        // already exists there, and any other reply leads to the upload screen with the entity it
        // carries.
        registerSubscriber(EventChannels.musicHave, MusicHaveEntity.class).observe(this, have -> {
            if (have.getMusic() != null) {
                ToastUtils.showShort(R.string.room_music_exists);
            } else {
                RoomNavigator.openUploadMusic(getActivity(), have.getMusicEntity());
            }
        });
    }

    /** The audio files in the phone's music folder; a file's length (seconds) and singer from its tags where they can be read. */
    private List<MusicEntity> scan() {
        List<MusicEntity> musics = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        // listFiles gives null when the folder is missing or cannot be read; the loop then runs
        // over an empty array and the list stays empty.
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (!file.isFile() || dot < 0 || !java.util.Arrays.asList(AUDIO).contains(name.substring(dot).toLowerCase(Locale.US))) {
                continue;
            }
            MusicEntity music = new MusicEntity();
            // Hashing the absolute path gives the same file the same id on every scan, though two
            // different paths can share a hash.
            music.setId(file.getAbsolutePath().hashCode());
            music.setTitle(name.substring(0, dot));
            music.setUrl(file.getAbsolutePath());
            music.setSizeStr(String.valueOf(file.length()));
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(file.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration tag is in milliseconds and is cut down to whole seconds, e.g.
                // "215600" gives 215; a missing tag gives 0.
                music.setDuration(duration == null ? 0 : Long.parseLong(duration) / 1000);
                music.setArtist(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            } catch (RuntimeException | java.io.IOException e) {
                music.setDuration(0);
            }
            musics.add(music);
        }
        return musics;
    }
}
