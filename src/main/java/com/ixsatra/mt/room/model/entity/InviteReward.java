package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 邀请奖励
 */
public class InviteReward extends BaseEntity {
}
