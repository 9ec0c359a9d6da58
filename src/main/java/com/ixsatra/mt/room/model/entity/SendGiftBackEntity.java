/*
 * Holds six int values for a gift send (gid, remain, remaintime, have, send, lengthtime), each
 * read through a plain getter. Nothing in the class assigns them, so any value not filled from
 * outside reads as 0.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 送鲜花后的剩余数据
 */
public class SendGiftBackEntity extends BaseEntity {

    private int gid;
    private int remain;
    private int remaintime;
    private int have;
    private int send;
    private int lengthtime;

    public int getGid() {
        return gid;
    }

    public int getRemain() {
        return remain;
    }

    public int getRemaintime() {
        return remaintime;
    }

    public int getHave() {
        return have;
    }

    public int getSend() {
        return send;
    }

    public int getLengthtime() {
        return lengthtime;
    }
}
