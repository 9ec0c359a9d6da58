package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The newcomer reward: the time left to claim it and the gold it gives.
 */
public class HomeRegisterGoldEntity extends BaseEntity {

    private long down_time;
    private GoldInfo gold_info;

    public long getDown_time() {
        return down_time;
    }

    public GoldInfo getGold_info() {
        return gold_info;
    }

    public static class GoldInfo extends BaseEntity {

        private String title;
        private int value;

        public String getTitle() {
            return title;
        }

        public int getValue() {
            return value;
        }
    }
}
