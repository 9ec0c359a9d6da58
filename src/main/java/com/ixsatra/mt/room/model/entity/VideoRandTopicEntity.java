package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 视频随机话题
 */
public class VideoRandTopicEntity extends BaseEntity {
}
