package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 抢福利红包的结果
 */
public class WelfareRedPackResult extends BaseEntity {
}
