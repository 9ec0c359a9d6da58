package com.ixsatra.mt.common.model.entity;

/**
 * One entry of the friend list kept in AppGlobals.
 */
public class FindFriendListEntity extends BaseEntity {
}
