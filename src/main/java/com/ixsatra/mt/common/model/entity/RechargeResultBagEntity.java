/*
 * Carries the outcome of a recharge: a success flag, the amount and description as text, a room id
 * and a source id.
 */
package com.ixsatra.mt.common.model.entity;

public class RechargeResultBagEntity extends BaseEntity {

    /**
     * Starts false, so a result reads as unsuccessful until setSuccess(true) is called.
     */
    private boolean isSuccess = false;
    /**
     * The amount is text here, unlike the long balances in the wallet types.
     */
    private String money;
    private String payDesc;
    // 直播间id
    private int roomId;
    private String sourceId;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
