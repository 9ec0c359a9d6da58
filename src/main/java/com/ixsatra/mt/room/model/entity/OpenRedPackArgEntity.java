/*
 * Arguments for opening the red-pack dialog, all set once by the constructor with no setters.
 * count_down is a long here, while RedPackEntity.DataBean.down_time is an int.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 打开福利红包弹窗的参数
 */
public class OpenRedPackArgEntity extends BaseEntity {

    private String red_id;
    private long count_down;
    private int rid;
    private int userCount;

    public OpenRedPackArgEntity(String red_id, long count_down, int rid, int userCount) {
        this.red_id = red_id;
        this.count_down = count_down;
        this.rid = rid;
        this.userCount = userCount;
    }

    public String getRed_id() {
        return red_id;
    }

    public long getCount_down() {
        return count_down;
    }

    public int getRid() {
        return rid;
    }
}
