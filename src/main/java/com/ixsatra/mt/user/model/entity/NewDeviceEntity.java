package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Whether the device was activated for the first time (is_new 1).
 */
public class NewDeviceEntity extends BaseEntity {

    private int is_new;

    public int getIs_new() {
        return is_new;
    }
}
