/*
 * Carries a lock status whose flag is held as a String, not a number or a boolean.
 */
package com.ixsatra.mt.common.model.entity;

public class LockStatusEntity extends BaseEntity {
    private String is_lock;

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }
}
