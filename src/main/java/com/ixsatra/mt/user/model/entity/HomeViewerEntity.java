/*
 * Holds one record of a user's profile, visit and relationship values, each with a plain getter
 * and setter and no derived logic.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * @aboutContent: 我的主页访客列表
 */

public class HomeViewerEntity  extends BaseEntity {

    private long uid;
    private String nickname;
    private String headimage;
    private int sex;
    /**
     * access_count is a String while visit_count below is an int; the two are stored and returned
     * separately, and nothing here keeps them in step.
     */
    private String access_count;
    private String visit_time;
    /**
     * is_follow and is_fans are int flags, not booleans, so compare them to numbers.
     */
    private int is_follow;
    private int is_fans;
    private int age;
    /**
     * Public, so code can write it directly as well as through setVisit_count; both paths change
     * the same field.
     */
    public int visit_count;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAccess_count() {
        return access_count;
    }

    public void setAccess_count(String access_count) {
        this.access_count = access_count;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }
}
