/*
 * Wraps one page of blocked users as a list of the common UserEntity, read through a single
 * getter.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;

import java.util.List;

/**
 * A page of the block list.
 */
public class BlackLisEntity extends BaseEntity {
    private List<UserEntity> list;

    public List<UserEntity> getList() {
        return list;
    }
}
