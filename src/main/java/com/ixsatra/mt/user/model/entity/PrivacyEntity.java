/*
 * Wraps the privacy settings in a nested PrivacyDTO holding four int switches: track, disturb,
 * recommend and follow_anchor_push.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The user's privacy switches (1 on).
 */
public class PrivacyEntity extends BaseEntity {

    private PrivacyDTO privacy;

    public PrivacyDTO getPrivacy() {
        return privacy;
    }

    public static class PrivacyDTO extends BaseEntity {

        /**
         * Each switch is an int rather than a boolean, so callers compare against 1; an absent
         * value reads as 0, the int default.
         */
        private int track;
        private int disturb;
        private int recommend;
        private int follow_anchor_push;

        public int getTrack() {
            return track;
        }

        public int getDisturb() {
            return disturb;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getFollow_anchor_push() {
            return follow_anchor_push;
        }
    }
}
