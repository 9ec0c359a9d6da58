/*
 * Shows a user's gift wall in a four-column grid. onCreate subscribes to the giftWall channel
 * before asking the room repository to load the wall for the "uid" extra. Each non-null reply's
 * gift list replaces the grid's items through setList. open starts the page from any Context.
 */
package com.ixsatra.mt.room.ui.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.GiftWallListEntity;
import com.ixsatra.mt.room.model.source.RoomRemoteDataSource;
import com.ixsatra.mt.room.util.EventChannels;

/**
 * The gift wall of a user.
 */
public class GiftWallActivity extends AppCompatActivity {

    public static void open(Context context, long uid) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
        // the application context.
        context.startActivity(new Intent(context, GiftWallActivity.class).putExtra("uid", uid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_gift_wall);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.room_page_GiftWallActivity);
        RecyclerView wall = findViewById(R.id.rv_gift_wall);
        wall.setLayoutManager(new GridLayoutManager(this, 4));
        GiftWallGiftAdapter adapter = new GiftWallGiftAdapter(R.layout.room_item_gift_wall, null, true);
        wall.setAdapter(adapter);
        // The observer is tied to this activity's lifecycle, so replies stop reaching the adapter
        // once the page is destroyed; null replies leave the grid as it is.
        EventBus.get().with(EventChannels.giftWall, GiftWallListEntity.class).observe(this, data -> {
            if (data != null) {
                adapter.setList(data.getGift_list());
            }
        });
        ((RoomRemoteDataSource) CcRouter.getRoomRepository()).loadGiftWall(getIntent().getLongExtra("uid", 0));
    }
}
