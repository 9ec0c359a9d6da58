package com.ixsatra.mt.room.ui.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsatra.mt.room.R;

/**
 * The room's song list.
 */
public class MusicActivity extends AppCompatActivity {

    public static Intent newInstance(Context context) {
        return new Intent(context, MusicActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.room_page_MusicActivity);
    }
}
