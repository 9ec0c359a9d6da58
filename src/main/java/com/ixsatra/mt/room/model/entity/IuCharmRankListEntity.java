package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 真爱魅力榜
 */
public class IuCharmRankListEntity extends BaseEntity {
}
