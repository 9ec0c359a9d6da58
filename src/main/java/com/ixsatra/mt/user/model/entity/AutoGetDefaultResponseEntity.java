package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The automatic reply settings.
 */
public class AutoGetDefaultResponseEntity extends BaseEntity {
}
