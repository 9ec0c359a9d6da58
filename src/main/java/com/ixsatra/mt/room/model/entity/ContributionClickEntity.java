/*
 * Click event naming which PK and which side's contribution board to open. Both values are fixed
 * in the constructor and have no setters.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * PK 贡献榜点击
 */
public class ContributionClickEntity extends BaseEntity {

    private long pkid;
    private int group; // 0 红方 1 蓝方

    public ContributionClickEntity(long pkid, int group) {
        this.pkid = pkid;
        this.group = group;
    }

    public long getPkid() {
        return pkid;
    }

    public int getGroup() {
        return group;
    }
}
