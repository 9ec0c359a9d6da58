package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Body of the chat tip about a gift: the gift, how many, and what the tip offers (action_type).
 */
public class AutoRepGiftTipEntity extends BaseEntity {

    private int action_type;
    private String gid;
    private String image;
    private int count;
    private String gift_name;

    public int getAction_type() {
        return action_type;
    }

    public String getGid() {
        return gid;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }

    public String getGift_name() {
        return gift_name;
    }
}
