package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 视频开播信息
 */
public class VideoPrepareEntity extends BaseEntity {
}
