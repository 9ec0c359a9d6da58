package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Whether a user can be greeted.
 */
public class AccostStatusEntity extends BaseEntity {
}
