/*
 * Pairs a gift id with its int count in the backpack; UserAssetsRespData carries one of these as
 * its stock.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 背包礼物剩余数量
 */
public class UserGiftStockEntity extends BaseEntity {

    private int gid;
    private int num;

    public int getGid() {
        return gid;
    }

    public int getNum() {
        return num;
    }
}
