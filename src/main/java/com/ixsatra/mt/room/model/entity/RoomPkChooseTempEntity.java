/*
 * Holds two independent PK mic-choice values, an int and a boolean, each with its own getter and
 * setter and no link between them.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class RoomPkChooseTempEntity extends BaseEntity {
    private int isPkMicChooseAB;

    public int getIsPkMicChooseAB() {
        return isPkMicChooseAB;
    }

    public void setIsPkMicChooseAB(int value) {
        this.isPkMicChooseAB = value;
    }

    /**
     * pk由A发起
     */
    private boolean isPkMicChoose;

    public boolean isPkMicChoose() {
        return isPkMicChoose;
    }

    public void setPkMicChoose(boolean value) {
        this.isPkMicChoose = value;
    }
}
