/*
 * Describes one entry of a true-love ranking list, as held in TrueLoveListEntity.rank_list. It
 * carries the member's id, avatar, nickname, level, badge title and experience, plus several text
 * fields. There is no logic, and each value is stored exactly as set.
 */
package com.ixsatra.mt.common.model.entity;

public class RankListEntity extends BaseEntity {

    /**
     * A long, matching the uid type in SynchronizationFollowAndCancelEntity.
     */
    private long uid;
    private String headimage;
    private String nickname;
    private int love_level;
    private String badge_title;
    /**
     * Kept as a String here, not parsed into a number.
     */
    private String start_time;
    private String start_str;
    /**
     * An int, matching UserDataBean.exper.
     */
    private int exper;
    private String str;
    /**
     * is_expire and is_spo are String flags here, while UserDataBean keeps is_spo as an int, so
     * comparisons on this type must use string values.
     */
    private String is_expire;
    private String expire_str;
    private String is_spo;

    public String getIs_spo() {
        return is_spo;
    }

    public void setIs_spo(String is_spo) {
        this.is_spo = is_spo;
    }

    public String getExpire_str() {
        return expire_str;
    }

    public void setExpire_str(String expire_str) {
        this.expire_str = expire_str;
    }

    public String getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(String is_expire) {
        this.is_expire = is_expire;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLove_level() {
        return love_level;
    }

    public void setLove_level(int love_level) {
        this.love_level = love_level;
    }

    public String getBadge_title() {
        return badge_title;
    }

    public void setBadge_title(String badge_title) {
        this.badge_title = badge_title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_str() {
        return start_str;
    }

    public void setStart_str(String start_str) {
        this.start_str = start_str;
    }

    public int getExper() {
        return exper;
    }

    public void setExper(int exper) {
        this.exper = exper;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
