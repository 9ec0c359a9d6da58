package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间背景价格
 */
public class PriceListEntity extends BaseEntity {
}
