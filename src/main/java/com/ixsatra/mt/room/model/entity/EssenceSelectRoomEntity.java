package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 精选房间背景
 */
public class EssenceSelectRoomEntity extends BaseEntity {
}
