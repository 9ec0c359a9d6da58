package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A created recharge order.
 */
public class OrderData extends BaseEntity {
}
