package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Result of liking or unliking a feed post.
 */
public class DynamicPraiseEntity extends BaseEntity {
}
