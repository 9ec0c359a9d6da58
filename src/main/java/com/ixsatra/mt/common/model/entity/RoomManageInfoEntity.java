package com.ixsatra.mt.common.model.entity;

/**
 * Room management info: the topics a room can take.
 */
public class RoomManageInfoEntity extends BaseEntity {

    public static class TagListBean extends BaseEntity {

        private String tag_id;
        private String name;

        public String getTag_id() {
            return tag_id;
        }

        public String getName() {
            return name;
        }
    }
}
