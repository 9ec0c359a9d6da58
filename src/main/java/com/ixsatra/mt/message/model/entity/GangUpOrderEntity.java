/*
 * A read-only order record: its id, the sender's uid, nickname and head image, the gift name and
 * count, and the creation time.
 */
package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A companion-play order: the gift a user sent to order it, and when.
 */
public class GangUpOrderEntity extends BaseEntity {

    private int id;
    /**
     * srcuid is a long while id is an int, so the two are not interchangeable.
     */
    private long srcuid;
    private String src_nickname;
    private String src_headimage;
    private String gift_name;
    private int giftcount;
    /**
     * Seconds.
     */
    private long create_time;

    public int getId() {
        return id;
    }

    public long getSrcuid() {
        return srcuid;
    }

    public String getSrc_nickname() {
        return src_nickname;
    }

    public String getSrc_headimage() {
        return src_headimage;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getGiftcount() {
        return giftcount;
    }

    /**
     * To get milliseconds for Java time APIs, multiply by 1000; for example, 1600000000 becomes
     * 1600000000000.
     */
    public long getCreate_time() {
        return create_time;
    }
}
