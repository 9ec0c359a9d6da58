package com.ixsatra.mt.room.ui.gift;

import android.view.View;

import com.ixsatra.mt.room.model.entity.GiftEntity;

import java.util.List;
import java.util.Map;

/**
 * The gift panel's tab pager: the page views built for the tabs of the gift map.
 */
public class ParentAdapter extends LiveGiftPagerAdapter {

    private final Map<Integer, List<GiftEntity>> giftMap;

    public ParentAdapter(Map<Integer, List<GiftEntity>> giftMap, List<View> tabViews) {
        super(tabViews);
        this.giftMap = giftMap;
    }
}
