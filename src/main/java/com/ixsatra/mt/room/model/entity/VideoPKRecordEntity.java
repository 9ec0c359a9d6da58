package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 视频 PK 记录
 */
public class VideoPKRecordEntity extends BaseEntity {
}
