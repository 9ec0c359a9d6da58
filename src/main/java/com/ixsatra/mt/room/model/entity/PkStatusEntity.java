/*
 * Voice PK status held as a single read-only int code.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 语音 PK 状态
 */
public class PkStatusEntity extends BaseEntity {

    private int status;

    public int getStatus() {
        return status;
    }
}
