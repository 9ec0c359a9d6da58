package com.ixsatra.mt.room.model.api;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * What completing a room task gave: the gift and the coins (both 0 once the day's limit is reached).
 */
public class RoomTaskCompleteEntity extends BaseEntity {

    private int gid;
    private int value;

    public int getGid() {
        return gid;
    }

    public int getValue() {
        return value;
    }
}
