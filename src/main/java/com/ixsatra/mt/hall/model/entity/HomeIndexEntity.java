/*
 * Carries three lists of room cards, one per home section, all of the shared HallHomeRoomEntity
 * type that the hall room adapters bind.
 */
package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;

import java.util.List;

/**
 * The home room sections: featured, newcomer and recommended rooms.
 */
public class HomeIndexEntity extends BaseEntity {

    /**
     * Each list has no default and stays null when its section is missing from the answer.
     */
    private List<HallHomeRoomEntity> featuredRoom;
    private List<HallHomeRoomEntity> newcomerRoom;
    private List<HallHomeRoomEntity> recommendRoom;

    public List<HallHomeRoomEntity> getFeaturedRoom() {
        return featuredRoom;
    }

    public List<HallHomeRoomEntity> getNewcomerRoom() {
        return newcomerRoom;
    }

    public List<HallHomeRoomEntity> getRecommendRoom() {
        return recommendRoom;
    }
}
