/*
 * One user on the heart-mode ranking. price is kept as a String, so any arithmetic on it needs
 * parsing first. is_new_user is an int flag, not a boolean.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 心动模式榜单用户
 */
public class HeartRankEntity extends BaseEntity {

    private String headimage;
    private String nickname;
    private String price;
    private int wealth_level;
    private int is_new_user;

    public String getHeadimage() {
        return headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice() {
        return price;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public int getIs_new_user() {
        return is_new_user;
    }
}
