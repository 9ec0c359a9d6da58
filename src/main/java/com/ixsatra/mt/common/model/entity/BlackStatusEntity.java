package com.ixsatra.mt.common.model.entity;

/**
 * The block state after a block or unblock action (the user's is_black value).
 */
public class BlackStatusEntity extends BaseEntity {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
