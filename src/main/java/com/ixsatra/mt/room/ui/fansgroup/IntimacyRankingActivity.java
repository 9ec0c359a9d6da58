/*
 * Opens a simple page titled with the intimacy ranking text. newInstance only builds the Intent,
 * with the user's id under "uid", and the caller starts it.
 */
package com.ixsatra.mt.room.ui.fansgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsatra.mt.room.R;

/**
 * The intimacy ranking of a user.
 */
public class IntimacyRankingActivity extends AppCompatActivity {

    public static Intent newInstance(Context context, long uid) {
        return new Intent(context, IntimacyRankingActivity.class).putExtra("uid", uid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.room_page_IntimacyRankingActivity);
    }
}
