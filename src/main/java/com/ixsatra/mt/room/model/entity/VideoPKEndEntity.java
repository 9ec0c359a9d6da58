package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 结束视频直播
 */
public class VideoPKEndEntity extends BaseEntity {
}
