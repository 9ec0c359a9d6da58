/*
 * Holds the two lists behind a wall: gifts and honors. Gift and Honor each carry a status and an
 * isNew flag, and nothing here writes those values, so they stay exactly as received.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * 礼物墙 / 荣誉墙
 */
public class GiftWallListEntity extends BaseEntity {

    private List<Gift> gift_list;
    private List<Honor> honor_list;

    public List<Gift> getGift_list() {
        return gift_list;
    }

    public List<Honor> getHonor_list() {
        return honor_list;
    }

    public static class Gift extends BaseEntity {

        private String name;
        /**
         * Only 0 has a documented meaning; other status values are not told apart by this class.
         */
        private int status; // 0 未点亮
        private int gid;
        private int num;
        private boolean isNew;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public int getGid() {
            return gid;
        }

        public int getNum() {
            return num;
        }

        public boolean isNew() {
            return isNew;
        }
    }

    public static class Honor extends BaseEntity {

        private int dress_id;
        private String title;
        /**
         * Honor status has no documented codes, unlike Gift.status, so do not reuse Gift's meaning
         * for it.
         */
        private int status;
        private boolean isNew;

        public int getDress_id() {
            return dress_id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public boolean isNew() {
            return isNew;
        }
    }
}
