/*
 * Holds two parallel rankings. The overall one pairs all_rank with all_user_rank, and the monthly
 * one pairs month_rank with month_user_rank. Each pairs a list of CharmRankBean entries with one
 * MyRankBean for a single user. The nested bean classes are static and implement Serializable, so
 * they can be created without an outer instance and serialized on their own.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class CharmRankingEntity extends BaseEntity {


    private List<CharmRankBean> all_rank;
    private MyRankBean all_user_rank;

    public MyRankBean getMonth_user_rank() {
        return month_user_rank;
    }

    public void setMonth_user_rank(MyRankBean month_user_rank) {
        this.month_user_rank = month_user_rank;
    }

    private  MyRankBean month_user_rank;
    private List<CharmRankBean> month_rank;

    public MyRankBean getAll_user_rank() {
        return all_user_rank;
    }

    public void setAll_user_rank(MyRankBean all_user_rank) {
        this.all_user_rank = all_user_rank;
    }

    public List<CharmRankBean> getMonth_rank() {
        return month_rank;
    }

    public void setMonth_rank(List<CharmRankBean> month_rank) {
        this.month_rank = month_rank;
    }

    public List<CharmRankBean> getAll_rank() {
        return all_rank;
    }

    public void setAll_rank(List<CharmRankBean> all_rank) {
        this.all_rank = all_rank;
    }

    /**
     * One entry in a ranking list. Java serialization requires every field to be serializable, and
     * all seven fields here are primitives or String.
     */
    public static class CharmRankBean implements Serializable {

        private long uid;
        private int points;
        private String nickname;
        private String headimage;
        private int is_follow;
        private int rank_num;
        private  int intimacy;

        public int getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(int intimacy) {
            this.intimacy = intimacy;
        }
        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        // 分值取亲密度
        public int getPoints() {
            // Reads intimacy, not the points field, so a value stored with setPoints is never
            // returned here. For example, after setPoints(50) with intimacy 8, this still returns
            // 8.
            return intimacy;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        /**
         * Returns an int despite the is prefix, so in Java it cannot be used directly as a boolean
         * condition and has to be compared with a number.
         */
        public int isIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getRank_num() {
            return rank_num;
        }

        public void setRank_num(int rank_num) {
            this.rank_num = rank_num;
        }
    }

    /**
     * Holds one user's own standing: avatar, points and rank. Unlike CharmRankBean, getPoints here
     * returns the points field itself.
     */
    public static class MyRankBean implements Serializable {

        private String headimage;
        private int points;
        private int rank;
        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }

}
