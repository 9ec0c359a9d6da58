package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A manager of the user's room.
 */
public class RoomManagerEntity extends BaseEntity {
}
