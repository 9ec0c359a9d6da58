/*
 * Shows one pager page for each charge bag passed in the intent, and turns the page whenever a
 * key127 event arrives. Each page is built from the total bag count, its own index and its bag,
 * then given the room id separately. The event observer follows this activity's lifecycle, so page
 * turns stop once the activity is destroyed.
 */
package com.ixsatra.mt.room.ui.roomchargebag;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.CommonFragmentPagerAdapter;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.response.ChargeBagRespData;

import java.util.ArrayList;
import java.util.List;

/**
 * The charge treasure bags the room offers ("chargeBagEntities") for the room "rid": one
 * ChargeTreasureFragment a bag; a page's arrows (key127: 1 right, 0 left) turn to the next or the
 * previous bag.
 */
public class ChargeTreasureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_charge_treasure);
        // A missing "rid" extra reads as 0 and is still handed to every page.
        int rid = getIntent().getIntExtra("rid", 0);
        ChargeBagRespData bags = (ChargeBagRespData) getIntent().getSerializableExtra("chargeBagEntities");
        List<Fragment> pages = new ArrayList<>();
        // No extra or no bag list leaves the pager with no pages.
        if (bags != null && bags.getBag_list() != null) {
            List<ChargeBagRespData.ChargeBagEntity> bagList = bags.getBag_list();
            for (int i = 0; i < bagList.size(); i++) {
                ChargeTreasureFragment page = ChargeTreasureFragment.Companion.getInstance(bagList.size(), i, bagList.get(i));
                page.setRid(rid);
                pages.add(page);
            }
        }
        ViewPager pager = findViewById(R.id.vp_charge_treasure);
        // The titles array matches the page count but holds only nulls.
        pager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), pages, new String[pages.size()]));
        // A value of 1 moves right and any other value moves left. ViewPager keeps the index
        // within its pages, so a right turn on the last page or a left turn on the first leaves
        // the page where it is.
        EventBus.get().with(EventKeys.key127, Integer.class)
                .observe(this, right -> pager.setCurrentItem(pager.getCurrentItem() + (right == 1 ? 1 : -1)));
    }
}
