/*
 * Read-only notice record of a user (uid, nickname) with an item name, time string, image address
 * and type code. With no setters, its fields are written only by reflection-based deserialization,
 * and toString prints all six fields.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class DressNoticeEntity extends BaseEntity {

    private long uid;
    private String nickname;
    private String stock_name;
    private String date_time;
    private String img_url;
    private int type;

    public int getType() {
        return type;
    }

    public String getImg_url() {
        return img_url;
    }

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStock_name() {
        return stock_name;
    }

    public String getDate_time() {
        return date_time;
    }

    @Override
    public String toString() {
        // uid is a long yet is printed inside quotes like the string fields.
        return "DressNoticeEntity{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", stock_name='" + stock_name + '\'' +
                ", date_time='" + date_time + '\'' +
                ", img_url='" + img_url + '\'' +
                ", type=" + type +
                '}';
    }
}
