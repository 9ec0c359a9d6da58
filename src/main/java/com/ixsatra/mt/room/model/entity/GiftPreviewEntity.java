/*
 * Carries a single gift id that can be read but not set through any method.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 礼物预览实体类
 */
public class GiftPreviewEntity extends BaseEntity {

    /**
     * Nothing in this class assigns the field, so an instance built here reads 0.
     */
    private int giftId;

    public int getGiftId() {
        return giftId;
    }
}
