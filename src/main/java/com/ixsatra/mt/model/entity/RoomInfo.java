/*
 * Carries a room entry request filled through setters only: the room id, the room type and the
 * hall poster.
 */
package com.ixsatra.mt.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The room a notification asked to enter.
 */
public class RoomInfo extends BaseEntity {

    /**
     * The room id is kept as text, so an id from a notification can be stored without parsing.
     */
    private String rid;
    private int room_type;
    private String phone_hall_poster;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public void setPhone_hall_poster(String phone_hall_poster) {
        this.phone_hall_poster = phone_hall_poster;
    }
}
