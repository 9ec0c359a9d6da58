/*
 * Result of claiming a lucky bag or red pack: status, reward type, gift id, count and whether
 * verification is needed. All are read-only ints, and their codes are listed on each field.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 领取福袋 / 红包的结果
 */
public class RedPackGetEntity extends BaseEntity {

    private int status; // 0 已抢光
    private int type; // 1 金币福袋 2 礼物 3 勋章 4 豆币福袋
    private int gid;
    private int count;
    private int isVerify; // 1 需要验证

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getGid() {
        return gid;
    }

    public int getCount() {
        return count;
    }

    public int getIsVerify() {
        return isVerify;
    }
}
