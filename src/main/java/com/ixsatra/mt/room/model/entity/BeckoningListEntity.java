package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 心动邀请列表
 */
public class BeckoningListEntity extends BaseEntity {
}
