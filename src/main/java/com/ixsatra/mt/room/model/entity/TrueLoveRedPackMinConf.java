package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 真爱红包最低配置
 */
public class TrueLoveRedPackMinConf extends BaseEntity {
}
