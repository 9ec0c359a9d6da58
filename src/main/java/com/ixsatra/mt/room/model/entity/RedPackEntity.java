/*
 * Room red packs, held as a list of DataBean entries. down_time is the only field with a setter,
 * so it is the one value that can be changed locally after receipt; every other field stays as
 * received.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间红包
 */
public class RedPackEntity extends BaseEntity {

    private java.util.List<DataBean> data;

    public java.util.List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseEntity {

        private String red_id;
        private int rid;
        private int red_status;
        private int count;
        /**
         * Whole seconds in an int; for example, 90 means one minute thirty.
         */
        private int down_time; // 秒
        private int userCount;

        public String getRed_id() {
            return red_id;
        }

        public int getRid() {
            return rid;
        }

        public int getRed_status() {
            return red_status;
        }

        public int getCount() {
            return count;
        }

        public int getDown_time() {
            return down_time;
        }

        public void setDown_time(int down_time) {
            this.down_time = down_time;
        }

        public int getUserCount() {
            return userCount;
        }
    }
}
