/*
 * Response payload that carries one HallHomeRoomEntity in addition to whatever BaseRespData holds,
 * read and written through a plain getter and setter.
 */
package com.ixsatra.mt.hall.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;

public class HomeQuickMatchRespData extends BaseRespData {
    HallHomeRoomEntity room;

    public HallHomeRoomEntity getRoom() {
        return room;
    }

    public void setRoom(HallHomeRoomEntity room) {
        this.room = room;
    }
}
