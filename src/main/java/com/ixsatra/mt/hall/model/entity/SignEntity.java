package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The daily reward just claimed.
 */
public class SignEntity extends BaseEntity {

    private int value;

    public int getValue() {
        return value;
    }
}
