package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 在线用户信息
 */
public class OnLineUserInfoEntity extends BaseEntity {
}
