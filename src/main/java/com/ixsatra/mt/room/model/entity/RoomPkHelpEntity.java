/*
 * PK support ranking for the two sides, group_a_rank and group_b_rank. Both are lists of the same
 * read-only UserInfoPkRankEntity type, so one entry type describes either side.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * PK 助力榜
 */
public class RoomPkHelpEntity extends BaseEntity {

    private List<UserInfoPkRankEntity> group_a_rank;
    private List<UserInfoPkRankEntity> group_b_rank;

    public List<UserInfoPkRankEntity> getGroup_a_rank() {
        return group_a_rank;
    }

    public List<UserInfoPkRankEntity> getGroup_b_rank() {
        return group_b_rank;
    }

    public static class UserInfoPkRankEntity extends BaseEntity {

        private String nickname;
        private String headimage;
        /**
         * score is a double, so String.valueOf(12.0) gives "12.0"; format it when a whole number
         * should show as 12.
         */
        private double score;
        private int identity;
        private int wealth_level;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public double getScore() {
            return score;
        }

        public int getIdentity() {
            return identity;
        }

        public int getWealth_level() {
            return wealth_level;
        }
    }
}
