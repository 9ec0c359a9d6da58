package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A real-name face check order.
 */
public class FaceOrderEntity extends BaseEntity {
}
