/*
 * Read-only room owner profile: a nickname and a head image, each with a getter and no setter.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房主信息
 */
public class LiveOwnerEntity extends BaseEntity {

    private String nickname;
    private String headimage;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }
}
