package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 抢帽子的心动结果
 */
public class HeartResultEntity extends BaseEntity {
}
