/*
 * Carries a receiving user's long uid and an int room id, which callers fill through the two
 * setters; the class has no getters.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 真爱红包的接收人
 */
public class TruthRedPackEntity extends BaseEntity {

    private long dstuid;
    private int rid;

    public void setDstuid(long dstuid) {
        this.dstuid = dstuid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }
}
