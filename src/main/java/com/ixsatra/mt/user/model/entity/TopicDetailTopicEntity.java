package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The topic shown at the top of a topic page.
 */
public class TopicDetailTopicEntity extends BaseEntity {
}
