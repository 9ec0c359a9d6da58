/*
 * Wraps a single RoomModEntity in the field mod, read and written through one getter and setter,
 * and null until set.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class FloatRoomModEntity extends BaseEntity {
    private RoomModEntity mod;

    public RoomModEntity getMod() {
        return mod;
    }

    public void setMod(RoomModEntity mod) {
        this.mod = mod;
    }
}
