package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 视频 PK 推荐主播
 */
public class VideoPKRecommendEntity extends BaseEntity {
}
