package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The greeting settings.
 */
public class AccostConfigEntity extends BaseEntity {
}
