package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 开启房间 PK
 */
public class OpenRoomPkEntity extends BaseEntity {
}
