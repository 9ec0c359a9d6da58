package com.ixsatra.mt.room.ui.gift;

import com.ixsatra.mt.room.model.entity.GiftEntity;

import java.util.List;

/**
 * What the gift panel takes from RoomGiftController: the bag (stock) gifts, the liao gifts and a
 * count typed in the custom-amount dialog.
 */
public interface GiftLoadCallback {

    void onBagGiftsLoaded(List<GiftEntity> gifts);

    void onLiaoGiftsLoaded(List<GiftEntity> list);

    void setSendAmount(int count);

    default void onStoreLoaded(List<GiftEntity> gifts) {
        onBagGiftsLoaded(gifts);
    }

    default void onBroadcastLoaded(List<GiftEntity> list) {
        onLiaoGiftsLoaded(list);
    }

    default void onWallItemClick(int count) {
        setSendAmount(count);
    }
}
