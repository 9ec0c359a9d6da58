package com.ixsatra.mt.room.ui.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsatra.mt.room.R;

/**
 * The gift wall of a user.
 */
public class GiftWallActivity extends AppCompatActivity {

    public static void open(Context context, long uid) {
        context.startActivity(new Intent(context, GiftWallActivity.class).putExtra("uid", uid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.room_page_GiftWallActivity);
    }
}
