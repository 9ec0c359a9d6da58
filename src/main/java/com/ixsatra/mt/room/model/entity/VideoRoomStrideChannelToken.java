package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 视频 PK 跨频道 token
 */
public class VideoRoomStrideChannelToken extends BaseEntity {
}
