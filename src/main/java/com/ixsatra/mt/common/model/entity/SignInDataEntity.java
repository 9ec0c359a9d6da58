package com.ixsatra.mt.common.model.entity;

/**
 * Parsed from the API's data.
 */
public class SignInDataEntity extends BaseEntity {
}
