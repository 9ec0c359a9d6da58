package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Which dress categories have new items.
 */
public class NewDressBean extends BaseEntity {
}
