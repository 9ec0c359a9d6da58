/*
 * Holds one random recommendation. It is either a room with its cover, topic, owner and online
 * count, or a user with the room they are in.
 */
package com.ixsatra.mt.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A suggested room, or a user with the room they are in (track_room); type is the request's.
 */
public class RandomInfoEntity extends BaseEntity {

    /**
     * There is only a setter, so the caller fills this in after the entity is built.
     */
    private int type;
    /**
     * Holds the rid of a suggested room; a suggested user's room rid is read from track_room
     * instead.
     */
    private int rid;
    private long uid;
    private String cover;
    private String topic_name;
    private String owner_name;
    private int online_number;
    private String headimage;
    private String nickname;
    private TrackRoomDTO track_room;

    public void setType(int type) {
        this.type = type;
    }

    public int getRid() {
        return rid;
    }

    public long getUid() {
        return uid;
    }

    public String getCover() {
        return cover;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public int getOnline_number() {
        return online_number;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public TrackRoomDTO getTrack_room() {
        return track_room;
    }

    /**
     * Wraps the rid of the room a suggested user is in.
     */
    public static class TrackRoomDTO extends BaseEntity {
        private int rid;

        public int getRid() {
            return rid;
        }
    }
}
