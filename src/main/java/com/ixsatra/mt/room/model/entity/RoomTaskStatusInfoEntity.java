/*
 * Wraps a single int rewards value, and isRewards returns that int unchanged.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class RoomTaskStatusInfoEntity extends BaseEntity {
    private int rewards;

    public int isRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }
}
