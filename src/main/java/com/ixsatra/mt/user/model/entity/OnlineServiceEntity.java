/*
 * Holds a customer service account as a long uid and a nickname, both read-only.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A customer service account.
 */
public class OnlineServiceEntity extends BaseEntity {
    private long uid;
    private String nickname;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }
}
