/*
 * Wraps one UserDTO, which pairs the partner's UserEntity profile with int flags for follow, block
 * and online. It also holds a TrackRoom that names a room by its String rid and int type. Every
 * field is read through getters only.
 */
package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;

/**
 * The chat partner as the chat sees them: profile, follow and block state, and the room they are in.
 */
public class UserMessageEntity extends BaseEntity {

    /**
     * The whole answer sits under user, so a reader goes through getUser first.
     */
    private UserDTO user;

    public UserDTO getUser() {
        return user;
    }

    public static class UserDTO extends BaseEntity {

        private UserEntity info;
        private int msu_pcid;
        /**
         * These flags are ints rather than booleans, so a reader compares them with numbers.
         */
        private int is_follow;
        private int is_black;
        private int online;
        private TrackRoom track_room;

        public UserEntity getInfo() {
            return info;
        }

        public int getMsu_pcid() {
            return msu_pcid;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIs_black() {
            return is_black;
        }

        public int getOnline() {
            return online;
        }

        public TrackRoom getTrack_room() {
            return track_room;
        }
    }

    /**
     * TrackRoom is a sibling of UserDTO, not nested in it, so it is named
     * UserMessageEntity.TrackRoom.
     */
    public static class TrackRoom extends BaseEntity {

        private String rid;
        private int type;

        public String getRid() {
            return rid;
        }

        public int getType() {
            return type;
        }
    }
}
