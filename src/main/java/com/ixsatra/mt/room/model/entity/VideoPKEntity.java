package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间视频 PK 信息
 */
public class VideoPKEntity extends BaseEntity {
}
