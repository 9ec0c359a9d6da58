/*
 * Write-only bean filled with the name, id and count of the sent gift.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * The gift just sent from the gift panel.
 */
public class SendGiftInfoEntity extends BaseEntity {

    private String giftName;
    private int gid;
    /**
     * Its setter is named setgNum, after the gNum field.
     */
    private int gNum;

    public void setgNum(int gNum) {
        this.gNum = gNum;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }
}
