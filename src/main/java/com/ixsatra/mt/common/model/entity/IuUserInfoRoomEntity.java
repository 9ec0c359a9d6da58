package com.ixsatra.mt.common.model.entity;

/**
 * The room a user is in: its id and its type (1 video, 2 voice).
 */
public class IuUserInfoRoomEntity extends BaseEntity {

    private int rid;
    private int type;

    public int getRid() {
        return rid;
    }

    public int getType() {
        return type;
    }
}
