/*
 * A flattened true-love group detail: anchor name, avatar, points, monthly rank, fan count and
 * badge, plus a nested UserDataBean for the member side. IuTrueLoveInfoEntity.getIuTrueLoveInfo
 * builds it from its two parts. It has no logic of its own.
 */
package com.ixsatra.mt.common.model.entity;

public class TrueLoveInfoEntity extends BaseEntity {

    private String anchor_nickname;
    private String anchor_headimage;
    /**
     * The text form of the monthly intimacy number, filled with String.valueOf during the
     * conversion.
     */
    private String points;
    /**
     * Filled from month_rank.
     */
    private int monthrank;
    /**
     * Filled from true_love_fans_count.
     */
    private int fans;
    private String badge;
    private UserDataBean user_data;

    public String getAnchor_nickname() {
        return anchor_nickname;
    }

    public void setAnchor_nickname(String anchor_nickname) {
        this.anchor_nickname = anchor_nickname;
    }

    public String getAnchor_headimage() {
        return anchor_headimage;
    }

    public void setAnchor_headimage(String anchor_headimage) {
        this.anchor_headimage = anchor_headimage;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getMonthrank() {
        return monthrank;
    }

    public void setMonthrank(int monthrank) {
        this.monthrank = monthrank;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    public void setUser_data(UserDataBean user_data) {
        this.user_data = user_data;
    }

    /**
     * Filled from FromUserDataEntity: exper from intimacy, expire from end_time and is_spo from
     * is_represent. nickname, headimage and level keep their names.
     */
    public static class UserDataBean extends BaseEntity {

        private String nickname;
        private String headimage;
        private int exper;
        private int level;
        /**
         * A long, matching the type of the end_time field it is copied from.
         */
        private long expire;
        private int is_spo;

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

        public int getExper() {
            return exper;
        }

        public void setExper(int exper) {
            this.exper = exper;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public int getIs_spo() {
            return is_spo;
        }

        public void setIs_spo(int is_spo) {
            this.is_spo = is_spo;
        }
    }
}
