/*
 * One newcomer entry in the room drawer. It has top-level identity fields (long uid, nickname,
 * head image, msu_pcid, last online time), an image-address tag1, a Tag2DTO text tag, and a nested
 * UserInfoDTO with age, sex, city and constellation. Every value is read-only through getters.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间侧边栏的新人
 */
public class RoomDrawerPeopleBean extends BaseEntity {

    private long uid;
    private String nickname;
    private String headimage;
    private int msu_pcid;
    /**
     * Kept as a String rather than a number, so it is returned exactly as given, with no parsing
     * here.
     */
    private String last_online_time;
    private String tag1; // 图片地址
    private Tag2DTO tag2;
    private UserInfoDTO user_info;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public int getMsu_pcid() {
        return msu_pcid;
    }

    public String getLast_online_time() {
        return last_online_time;
    }

    public String getTag1() {
        return tag1;
    }

    public Tag2DTO getTag2() {
        return tag2;
    }

    public UserInfoDTO getUser_info() {
        return user_info;
    }

    /**
     * A second tag made of text and a color string, unlike tag1, which is a plain image address.
     */
    public static class Tag2DTO extends BaseEntity {

        private String text;
        private String color;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }
    }

    public static class UserInfoDTO extends BaseEntity {

        private int age;
        private int sex;
        private String gps_city;
        private String constellation;

        public int getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public String getGps_city() {
            return gps_city;
        }

        public String getConstellation() {
            return constellation;
        }
    }
}
