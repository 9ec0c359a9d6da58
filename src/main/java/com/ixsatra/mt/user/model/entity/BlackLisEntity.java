package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A page of the block list.
 */
public class BlackLisEntity extends BaseEntity {
}
