/*
 * Holds a count and a remaining time as two plain ints with getters and setters.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class GiftFlowerEntity extends BaseEntity {
    private int number;
    /**
     * Both fields default to 0 until their setters are called.
     */
    private int remain_time;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }
}
