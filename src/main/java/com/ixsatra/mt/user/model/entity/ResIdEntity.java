package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * An item of a gift or badge wall: its resource id and whether it is lit (status 1).
 */
public class ResIdEntity extends BaseEntity {

    private String resId;
    private int status;

    public String getResId() {
        return resId;
    }

    public int getStatus() {
        return status;
    }
}
