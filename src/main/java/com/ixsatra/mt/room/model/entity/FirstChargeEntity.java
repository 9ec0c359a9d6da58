/*
 * One first-recharge reward item pairing an int icon id with a text description. Every field has a
 * setter, so items can be built locally.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 首充奖励展示项
 */
public class FirstChargeEntity extends BaseEntity {

    private int iconId;
    private String desc;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
