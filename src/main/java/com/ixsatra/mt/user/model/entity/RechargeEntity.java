/*
 * Models one recharge tier as two strings for coins and price plus three view-side fields: a
 * selection flag, a visibility int and a status int.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A recharge tier of the wallet: the coins (mUb), the price, whether it is picked.
 */
public class RechargeEntity extends BaseEntity {

    /**
     * Coins and price stay strings, so no numeric parsing happens in this class.
     */
    private String mUb;
    private String money;
    /**
     * select has a setter so the picked tier can be marked on the item itself.
     */
    private boolean select;
    /**
     * A View visibility.
     */
    private int isVisible;
    private int status;

    /**
     * getmUb and getMUb both return mUb, so code using either name reads the same value.
     */
    public String getmUb() {
        return mUb;
    }

    public String getMUb() {
        return mUb;
    }

    public void setMUb(String mUb) {
        this.mUb = mUb;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * status has a setter but no getter in this class.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
