package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.HallTagEntity;

/**
 * The room just created or entered from the build-room dialog.
 */
public class RoomIntoEntity extends BaseEntity {

    private HallTagEntity.MyRoom room;

    public HallTagEntity.MyRoom getRoom() {
        return room;
    }
}
