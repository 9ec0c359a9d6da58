package com.ixsatra.mt.room.ui.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixsatra.mt.room.R;

/**
 * Where the user finds songs for the room's music list: the recommended songs, the user's own
 * uploads (both searchable) and the music on the phone (to add or upload).
 */
public class MusicActivity extends AppCompatActivity {

    public static Intent newInstance(Context context) {
        return new Intent(context, MusicActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_music);
        RadioGroup tabs = findViewById(R.id.rg_music_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            Fragment page = checkedId == R.id.rb_music_local ? new LocalMusicFragment()
                    : new RecommendMusicFragment(checkedId == R.id.rb_music_mine ? 1 : 0);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_music_page, page).commitNow();
        });
        tabs.check(R.id.rb_music_recommend);
    }
}
