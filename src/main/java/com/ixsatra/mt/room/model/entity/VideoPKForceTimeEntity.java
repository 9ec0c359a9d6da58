/*
 * Carries a single int count, times, returned unchanged by its getter.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 视频 PK 强制次数
 */
public class VideoPKForceTimeEntity extends BaseEntity {

    private int times;

    public int getTimes() {
        return times;
    }
}
