package com.ixsatra.mt.room.ui.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.room.model.entity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's song list on this phone (songs added from the online lists or the phone's
 * music), kept in preferences: the music dialog plays from it.
 */
public class MusicRepository {

    private final SharedPreferences prefs;

    private MusicRepository(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("room_music_list", Context.MODE_PRIVATE);
    }

    /** A view of the list kept in context's application preferences (it holds nothing else). */
    public static MusicRepository getInstance(Context context) {
        return new MusicRepository(context);
    }

    private String key() {
        return AppGlobals.getUser() == null ? "" : String.valueOf(AppGlobals.getUser().getUid());
    }

    public List<MusicEntity> getMusicList() {
        List<MusicEntity> list = new Gson().fromJson(prefs.getString(key(), "[]"), new TypeToken<List<MusicEntity>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** A song added to the list takes the place of the one with its url; one taken off leaves it. */
    public void saveMusic(MusicEntity music) {
        List<MusicEntity> list = getMusicList();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getUrl(), music.getUrl())) {
                list.remove(i);
            }
        }
        if (music.getIsAddMyList()) {
            list.add(music);
        }
        prefs.edit().putString(key(), new Gson().toJson(list)).apply();
    }
}
