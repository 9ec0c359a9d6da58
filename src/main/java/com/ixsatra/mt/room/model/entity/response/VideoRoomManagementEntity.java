package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 视频房间管理
 */
public class VideoRoomManagementEntity extends BaseEntity {
}
