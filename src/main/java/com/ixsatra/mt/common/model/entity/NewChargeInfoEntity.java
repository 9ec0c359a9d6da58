package com.ixsatra.mt.common.model.entity;

/**
 * The recharge offer shown before paying.
 */
public class NewChargeInfoEntity extends BaseEntity {
}
