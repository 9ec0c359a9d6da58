/*
 * LikeMeEntity holds no fields of its own. A user's card lives in the nested DataBean, which has
 * the profile, age, place, sign, and a voice clip's url and duration, all read through getters.
 */
package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The "likes me" card of the chat.
 */
public class LikeMeEntity extends BaseEntity {

    /**
     * It is static so it can be built on its own without an outer LikeMeEntity.
     */
    public static class DataBean extends BaseEntity {

        private long uid;
        private String headimage;
        private String sex;
        private int age;
        private String province;
        private String constellation;
        private String signature;
        private String sound_url;
        /**
         * duration is a String, like sex, so a reader must parse it before doing any arithmetic
         * with it.
         */
        private String duration;

        public long getUid() {
            return uid;
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getProvince() {
            return province;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getSignature() {
            return signature;
        }

        public String getSound_url() {
            return sound_url;
        }

        public String getDuration() {
            return duration;
        }
    }
}
