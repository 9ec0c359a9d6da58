/*
 * One reward in the recharge chest. Every field is read-only except isSelect, the single piece of
 * local UI state, which is changed through setSelect.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 充值宝箱里的一件奖励
 */
public class ChargeGiftEntity extends BaseEntity {

    private String giftName;
    private int count;
    private int type; // 4 勋章 5 勋章动画 3 礼物 2 财富值
    private int giftId;
    private boolean isSelect; // 跑灯选中

    public String getGiftName() {
        return giftName;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int getGiftId() {
        return giftId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
