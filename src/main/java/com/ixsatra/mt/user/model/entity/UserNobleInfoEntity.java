/*
 * Holds a user's noble data: a top noble value, the uid, a noble score and a list of NobleListBean
 * entries, each bean carrying one record's id, name, nick, status, avatar frame, end time, car id
 * and protect score. Both levels are plain field holders with getters and setters, and the only
 * logic is the bean's toString.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

public class UserNobleInfoEntity extends BaseEntity {

    private int top_noble;
    private long uid;
    /**
     * Stored as a double, but setNoble_score accepts only an int, so any value set through the
     * setter is a whole number; setting 3 reads back as 3.0.
     */
    private double noble_score;
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<NobleListBean> noble_list;

    public int getTop_noble() {
        return top_noble;
    }

    public void setTop_noble(int top_noble) {
        this.top_noble = top_noble;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public double getNoble_score() {
        return noble_score;
    }

    public void setNoble_score(int noble_score) {
        this.noble_score = noble_score;
    }

    public List<NobleListBean> getNoble_list() {
        return noble_list;
    }

    public void setNoble_list(List<NobleListBean> noble_list) {
        this.noble_list = noble_list;
    }

    /**
     * Static nested, so a NobleListBean can be created without an enclosing UserNobleInfoEntity.
     */
    public static class NobleListBean extends BaseEntity{

        private int nobleId;

        private String name;

        private String nick;

        private int status;

        private String avatar_frame;

        /**
         * Kept as raw text; nothing here parses or checks its format.
         */
        private String endtime;

        private int car_id;
        private int protectScore;


        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public int getNobleId() {
            return nobleId;
        }

        public void setNobleId(int nobleId) {
            this.nobleId = nobleId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAvatar_frame() {
            return avatar_frame;
        }

        public void setAvatar_frame(String avatar_frame) {
            this.avatar_frame = avatar_frame;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getProtectScore() {
            return protectScore;
        }

        public void setProtectScore(int protectScore) {
            this.protectScore = protectScore;
        }

        /**
         * Lists every field for logging; car_id is printed inside single quotes even though it is
         * an int, so car_id 12 appears as car_id='12'.
         */
        @Override
        public String toString() {
            return "NobleListBean{" +
                    "nobleId=" + nobleId +
                    ", name='" + name + '\'' +
                    ", nick='" + nick + '\'' +
                    ", status=" + status +
                    ", avatar_frame='" + avatar_frame + '\'' +
                    ", endtime='" + endtime + '\'' +
                    ", car_id='" + car_id + '\'' +
                    ", protectScore=" + protectScore +
                    '}';
        }
    }
}
