package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Result of checking a greeting text before it is sent.
 */
public class AccostCheckEntity extends BaseEntity {
}
