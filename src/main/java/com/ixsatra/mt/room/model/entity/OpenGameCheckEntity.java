package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间内打开游戏的检查结果
 */
public class OpenGameCheckEntity extends BaseEntity {
}
