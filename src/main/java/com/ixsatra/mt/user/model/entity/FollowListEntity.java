/*
 * Holds one page of a follow-list response as read with Gson: the user entries under the JSON key
 * list, a page value, a total count and a separate list of recommended users. FollowBean describes
 * each listed user. Recommends describes a suggested user with a fuller profile and an optional
 * voice clip in Sound. Both point to a TrackRoom that carries a room id and a type. Every type
 * here only stores values through getters and setters, so a value read back is exactly what was
 * parsed or last set, and a missing key leaves a list or object null and a number 0.
 */
package com.ixsatra.mt.user.model.entity;

import com.google.gson.annotations.SerializedName;
import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

public class FollowListEntity extends BaseEntity {
    /**
     * Gson fills this field from the JSON key list, not follow, so renaming the Java field does
     * not change which key is read as long as the annotation stays.
     */
    @SerializedName("list")
    private List<FollowBean> follow;
    /**
     * Stored as a String, not a number, so any paging arithmetic must convert it first.
     */
    private String page;
    /**
     * Nothing ties this count to follow.size(); it holds only the value that was parsed or set.
     */
    private int total;
    /**
     * Kept apart from follow and null when the key is absent, so check it before iterating.
     */
    private List<Recommends> recommends;

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this entity.
     */
    public List<FollowBean> getFollow() {
        return follow;
    }

    public void setFollow(List<FollowBean> follow) {
        this.follow = follow;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setRecommends(List<Recommends> recommends) {
        this.recommends = recommends;
    }

    public List<Recommends> getRecommends() {
        return recommends;
    }

    /**
     * Static nested, so code can create it without an enclosing FollowListEntity, unlike
     * Recommends and TrackRoom.
     */
    public static class FollowBean  extends BaseEntity{

        private long uid;
        private String nickname;
        private String headimage;
        /**
         * The relationship flags is_fans and is_follow are kept as ints, not booleans, so callers
         * compare them to numbers rather than testing true or false.
         */
        private int is_fans;
        /**
         * Kept as the raw String; this class does not parse it into a time value.
         */
        private String online_time;
        private String signature;
        /**
         * noble_id, stealth and online are ints copied straight from the response; this class
         * gives their values no meaning of its own.
         */
        private int noble_id;
        private int stealth;
        private int online;
        /**
         * Null when the entry carries no room object, so read rid and type only after a null
         * check.
         */
        private TrackRoom track_room;
        private int is_follow;
        private int identity;

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getOnline_time() {
            return online_time;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public int getNoble_id() {
            return noble_id;
        }

        public void setNoble_id(int noble_id) {
            this.noble_id = noble_id;
        }

        public int getStealth() {
            return stealth;
        }

        public void setStealth(int stealth) {
            this.stealth = stealth;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public TrackRoom getTrack_room() {
            return track_room;
        }

        public void setTrack_room(TrackRoom track_room) {
            this.track_room = track_room;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setIs_fans(int is_fans) {
            this.is_fans = is_fans;
        }

        public int getIs_fans() {
            return is_fans;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getUid() {
            return uid;
        }
    }

    /**
     * An inner class, not static, so creating one directly in code needs an existing
     * FollowListEntity, as in outer.new Recommends().
     */
    public class Recommends extends BaseEntity{

        private long uid;
        private String nickname;
        private String headimage;
        /**
         * sex is an int code that this class passes through without interpreting it.
         */
        private int sex;
        private String constellation;
        private String birthday;
        private String city;
        private String province;
        /**
         * gps_city and gps_province sit beside city and province; the class keeps both pairs and
         * never chooses between them.
         */
        private String gps_city;
        private String gps_province;
        private String signature;
        /**
         * age is stored separately from birthday and is not computed from it here, so the two can
         * disagree if only one is set.
         */
        private int age;
        private int is_follow;
        /**
         * is_black is another int flag beside is_follow; each is read and written only through its
         * own accessors.
         */
        private int is_black;
        /**
         * Null when the user has no sound object in the response, so check it before reading url
         * or duration.
         */
        private Sound sound;
        /**
         * Four int fields are declared on one line, and each has its own getter and setter like
         * the fields above.
         */
        private int identity,online,noble_id,stealth;
        private TrackRoom track_room;

        public int getNoble_id() {
            return noble_id;
        }

        public void setNoble_id(int noble_id) {
            this.noble_id = noble_id;
        }

        public int getStealth() {
            return stealth;
        }

        public void setStealth(int stealth) {
            this.stealth = stealth;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getUid() {
            return uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSex() {
            return sex;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getAge() {
            return age;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince() {
            return province;
        }

        public void setGps_city(String gps_city) {
            this.gps_city = gps_city;
        }

        public String getGps_city() {
            return gps_city;
        }

        public void setGps_province(String gps_province) {
            this.gps_province = gps_province;
        }

        public String getGps_province() {
            return gps_province;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSignature() {
            return signature;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public int getIdentity() {
            return identity;
        }

        public void setSound(Sound sound) {
            this.sound = sound;
        }

        public Sound getSound() {
            return sound;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_follow() {
            return is_follow;
        }


        public void setIs_black(int is_black) {
            this.is_black = is_black;
        }

        public int getIs_black() {
            return is_black;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getOnline() {
            return online;
        }

        public void setTrack_room(TrackRoom track_room) {
            this.track_room = track_room;
        }

        public TrackRoom getTrack_room() {
            return track_room;
        }

        /**
         * Inner class of Recommends, so building one directly needs a Recommends instance;
         * duration is a double, so fractional lengths keep their precision.
         */
        public class Sound extends BaseEntity{

            private String url;
            private double duration;

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }

            public void setDuration(double duration) {
                this.duration = duration;
            }

            public double getDuration() {
                return duration;
            }
        }
    }

    /**
     * Used by both FollowBean and Recommends; because it is an inner class, code that builds one
     * directly needs an enclosing FollowListEntity.
     */
    public class TrackRoom extends BaseEntity{
        private int rid;
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public int getRid() {
            return rid;
        }
    }
}
