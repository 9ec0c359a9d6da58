/*
 * A gift message body, extending BaseCustomMsgBodyEntity, that carries the gift id, name and
 * count, with getters only.
 */
package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.custom.BaseCustomMsgBodyEntity;

/**
 * Body of a gift message in the chat.
 */
public class GiftMsgEntity extends BaseCustomMsgBodyEntity {

    /**
     * gid is kept as a String, not a number.
     */
    private String gid;
    private String gift_name;
    private int count;

    public String getGid() {
        return gid;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getCount() {
        return count;
    }
}
