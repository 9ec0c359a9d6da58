package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Avatars offered when completing the profile.
 */
public class UserDataRecommendAvatarEntity extends BaseEntity {
}
