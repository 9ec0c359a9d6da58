package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A room recommended to enter.
 */
public class RecommandOneEntity extends BaseEntity {
}
