/*
 * The assets after a gift is sent: an int is_stock flag plus a UserGiftStockEntity that holds a
 * gift id and a count.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.room.model.entity.UserGiftStockEntity;

/**
 * 送礼后的资产
 */
public class UserAssetsRespData extends BaseRespData {

    private int is_stock; // 1 背包礼物
    private UserGiftStockEntity stock;

    public int getIs_stock() {
        return is_stock;
    }

    public UserGiftStockEntity getStock() {
        return stock;
    }
}
