/*
 * Pairs the tags offered for a new room with the user's own room. getRoom() is null when the data
 * carry no room, and otherwise its status tells whether the room exists yet.
 */
package com.ixsatra.mt.common.model.entity;

import java.util.List;

/**
 * The room tags to build a room with, and the user's own room if there is one.
 */
public class HallTagEntity extends BaseEntity {

    private MyRoom room;
    private List<HallTagInfo> tags;

    public MyRoom getRoom() {
        return room;
    }

    public List<HallTagInfo> getTags() {
        return tags;
    }

    public static class HallTagInfo extends BaseEntity {

        /**
         * tag_id is an int here but a String in MyRoom, so matching a room's tag against this list
         * needs a conversion, e.g. String.valueOf(3) to compare with "3".
         */
        private int tag_id;
        private String name;

        public int getTag_id() {
            return tag_id;
        }

        public String getName() {
            return name;
        }
    }

    public static class MyRoom extends BaseEntity {

        /**
         * rid is an int here and 0 when absent.
         */
        private int rid;
        private int room_type;
        /**
         * 0 not created yet, 1 open, 2 closed.
         */
        private int status;
        private String tag_id;
        private String topic_title;

        public int getRid() {
            return rid;
        }

        public int getRoom_type() {
            return room_type;
        }

        public int getStatus() {
            return status;
        }

        public String getTag_id() {
            return tag_id;
        }

        public String getTopic_title() {
            return topic_title;
        }
    }
}
