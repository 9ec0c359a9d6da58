/*
 * A short user record in which the long uid and the int stealth are read-only, while the int
 * follow and block flags have setters so a caller can update them in place.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 用户信息
 */
public class UserInfoEntity extends BaseEntity {

    private long uid;
    private int stealth; // 1 隐身
    private int is_follow;
    private int is_black;

    public long getUid() {
        return uid;
    }

    public int getStealth() {
        return stealth;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }
}
