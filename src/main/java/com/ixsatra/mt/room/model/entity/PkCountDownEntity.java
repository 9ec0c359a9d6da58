/*
 * Holds a PK countdown as a long; unlike the other entities here, it does not extend BaseEntity.
 */
package com.ixsatra.mt.room.model.entity;

public class PkCountDownEntity {
    private long count_down;

    public long getCount_down() {
        return count_down;
    }

    public void setCount_down(long count_down) {
        this.count_down = count_down;
    }
}
