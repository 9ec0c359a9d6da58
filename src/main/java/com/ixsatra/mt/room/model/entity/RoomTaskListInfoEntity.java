package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间最近任务
 */
public class RoomTaskListInfoEntity extends BaseEntity {
}
