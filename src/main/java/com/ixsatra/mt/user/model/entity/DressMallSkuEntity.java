package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A renewal option (term and price) of a mall dress item.
 */
public class DressMallSkuEntity extends BaseEntity {
}
