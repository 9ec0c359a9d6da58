package com.ixsatra.mt.common.model.entity;

/**
 * Follow state of a chat partner (message getFollowStatus).
 */
public class FollowStateEntity extends BaseEntity {
}
