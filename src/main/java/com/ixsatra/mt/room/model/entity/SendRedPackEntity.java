package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 派发福袋 / 红包雨
 */
public class SendRedPackEntity extends BaseEntity {
}
