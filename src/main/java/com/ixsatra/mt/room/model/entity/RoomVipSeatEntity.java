package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间贵宾席信息
 */
public class RoomVipSeatEntity extends BaseEntity {
}
