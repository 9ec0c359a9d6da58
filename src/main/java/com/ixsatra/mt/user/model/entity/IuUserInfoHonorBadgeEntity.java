package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The honor badges of a profile: how many are lit out of the total.
 */
public class IuUserInfoHonorBadgeEntity extends BaseEntity {

    private int have;
    private int total;

    public int getHave() {
        return have;
    }

    public int getTotal() {
        return total;
    }
}
