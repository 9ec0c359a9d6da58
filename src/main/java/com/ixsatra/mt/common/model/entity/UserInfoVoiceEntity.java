package com.ixsatra.mt.common.model.entity;

/**
 * The user's voice introduction.
 */
public class UserInfoVoiceEntity extends BaseEntity {
}
