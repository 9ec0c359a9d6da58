/*
 * Heart seat holding my_value, max_value, the occupant's profile in a nested UserInfo, and a long
 * countdown. my_value and max_value are Strings, so they must be parsed before comparing: as text,
 * "9" sorts after "10".
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 心动座位
 */
public class RoomHeartSeatEntity extends BaseEntity {

    private String my_value;
    private String max_value;
    private UserInfo user_info;
    private long cutDownTime;

    public String getMy_value() {
        return my_value;
    }

    public String getMax_value() {
        return max_value;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public long getCutDownTime() {
        return cutDownTime;
    }

    public static class UserInfo extends BaseEntity {

        private String nickname;
        private String headimage;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimage() {
            return headimage;
        }
    }
}
