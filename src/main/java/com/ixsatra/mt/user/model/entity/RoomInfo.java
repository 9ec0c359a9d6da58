package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The room a user is in, to enter it from a feed or a profile (room_type 0: not in a room).
 */
public class RoomInfo extends BaseEntity {

    private int rid;
    private int room_type;
    private long uid;
    private String nick_name;

    public RoomInfo(int rid, int room_type, long uid) {
        this.rid = rid;
        this.room_type = room_type;
        this.uid = uid;
    }

    public RoomInfo(int rid, int room_type, long uid, String nick_name) {
        this.rid = rid;
        this.room_type = room_type;
        this.uid = uid;
        this.nick_name = nick_name;
    }

    public int getRid() {
        return rid;
    }

    public int getRoom_type() {
        return room_type;
    }

    public long getUid() {
        return uid;
    }

    public String getNick_name() {
        return nick_name;
    }
}
