package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间背景信息
 */
public class BackInfoEntity extends BaseEntity {
}
