package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A customer service account.
 */
public class OnlineServiceEntity extends BaseEntity {
}
