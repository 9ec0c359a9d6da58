/*
 * Lock state of one seat, with the seat named by micNum and the state held in lock_status as an
 * int flag. Both are plain fields with no checks.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class MicLockStatusEntity extends BaseEntity {
    private int micNum;
    private int lock_status;

    public int getMicNum() {
        return micNum;
    }

    public void setMicNum(int micNum) {
        this.micNum = micNum;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }
}
