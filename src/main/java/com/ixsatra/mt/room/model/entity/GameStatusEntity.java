/*
 * Holds one draw record: an end time, an id in rid, a draw time and an int win flag. Each field is
 * a plain value with a direct getter and setter.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 游戏抽奖信息
 */
public class GameStatusEntity extends BaseEntity {

        private long endtime;
        private String rid;

        private long lucktime;
        /**
         * The field note marks 0 as a win. Because an int defaults to 0, a new instance reads as a
         * win until setIsluck is called.
         */
        private int isluck;// 0中奖

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public long getLucktime() {
            return lucktime;
        }

        public void setLucktime(long lucktime) {
            this.lucktime = lucktime;
        }

        public int getIsluck() {
            return isluck;
        }

        public void setIsluck(int isluck) {
            this.isluck = isluck;
        }
}
