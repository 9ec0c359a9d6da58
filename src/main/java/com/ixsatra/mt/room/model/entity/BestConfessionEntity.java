/*
 * Describes the best confession in a room: who sent it, to whom, with which gift and what text. It
 * is nested as one BestLove that holds two User profiles and a GiftInfo, and every nested type has
 * getters only.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 最佳告白
 */
public class BestConfessionEntity extends BaseEntity {

    private BestLove best_love;

    public BestLove getBest_love() {
        return best_love;
    }

    public static class BestLove extends BaseEntity {

        private User from_user;
        private User to_user;
        private GiftInfo gift_info;
        private String content;

        public User getFrom_user() {
            return from_user;
        }

        public User getTo_user() {
            return to_user;
        }

        public GiftInfo getGift_info() {
            return gift_info;
        }

        public String getContent() {
            return content;
        }
    }

    public static class User extends BaseEntity {

        private String headimage;
        private String nickname;

        public String getHeadimage() {
            return headimage;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class GiftInfo extends BaseEntity {

        /**
         * quantity is a boxed Integer, unlike the primitive gid, so a missing quantity stays null
         * instead of becoming 0; check for null before unboxing it.
         */
        private Integer quantity;
        private long gid;
        private String name;

        public Integer getQuantity() {
            return quantity;
        }

        public long getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }
    }
}
