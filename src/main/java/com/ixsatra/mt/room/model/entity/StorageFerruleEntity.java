/*
 * Holds two values of the same StorageFerrule shape, under great and noob, each with a long
 * lucktime and an int score read through getters. Either one is null unless filled from outside.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 蓄力套圈圈
 */
public class StorageFerruleEntity extends BaseEntity {

    private StorageFerrule great;
    private StorageFerrule noob;

    public StorageFerrule getGreat() {
        return great;
    }

    public StorageFerrule getNoob() {
        return noob;
    }

    public static class StorageFerrule extends BaseEntity {

        private long lucktime;
        private int score; // 400 显示红点

        public long getLucktime() {
            return lucktime;
        }

        public int getScore() {
            return score;
        }
    }
}
