package com.ixsatra.mt.common.model.entity;

/**
 * Result of joining a true-love group: when the membership ends, in seconds.
 */
public class BuyTrueLoveEntity extends BaseEntity {

    private int endtime;

    public int getEndtime() {
        return endtime;
    }
}
