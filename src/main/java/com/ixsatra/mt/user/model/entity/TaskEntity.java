package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The user's tasks.
 */
public class TaskEntity extends BaseEntity {
}
