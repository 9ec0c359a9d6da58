/*
 * Red-pack detail that reuses RedPackEntity.DataBean for its info, so both share one field layout.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 红包详情
 */
public class RedPackDetailEntity extends BaseEntity {

    private RedPackEntity.DataBean info;

    public RedPackEntity.DataBean getInfo() {
        return info;
    }
}
