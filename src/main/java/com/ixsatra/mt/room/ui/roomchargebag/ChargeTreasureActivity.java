package com.ixsatra.mt.room.ui.roomchargebag;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.response.ChargeBagRespData;

/**
 * The charge treasure bags the room offers ("chargeBagEntities"), for the room "rid".
 */
public class ChargeTreasureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_simple_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.room_page_ChargeTreasureActivity);
        ChargeBagRespData bags = (ChargeBagRespData) getIntent().getSerializableExtra("chargeBagEntities");
        if (bags != null && bags.getBag_list() != null) {
            ((TextView) findViewById(R.id.tv_page_content)).setText(String.valueOf(bags.getBag_list().size()));
        }
    }
}
