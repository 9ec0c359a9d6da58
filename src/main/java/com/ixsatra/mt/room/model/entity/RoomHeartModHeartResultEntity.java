/*
 * Heart-mode result carrying a single read-only int, all_income.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 心动模式结果
 */
public class RoomHeartModHeartResultEntity extends BaseEntity {

    private int all_income;

    public int getAll_income() {
        return all_income;
    }
}
