/*
 * A backpack-gift reply holding a list of the same GiftEntity type that GiftListRespData uses.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.room.model.entity.GiftEntity;
import java.util.List;

/**
 * 背包礼物
 */
public class StockGiftListRespData extends BaseRespData {

    private List<GiftEntity> gifts;

    public List<GiftEntity> getGifts() {
        return gifts;
    }
}
