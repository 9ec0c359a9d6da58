/*
 * Holds the last room's id, cover, topic, owner name and online count, read through getters only.
 */
package com.ixsatra.mt.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The room the user was last in.
 */
public class RecoveryEntity extends BaseEntity {

    /**
     * The room id is an int here, while RoomInfo keeps rid as a String.
     */
    private int rid;
    private String cover;
    private String topic_name;
    private String owner_name;
    private int online_number;

    public int getRid() {
        return rid;
    }

    public String getCover() {
        return cover;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public int getOnline_number() {
        return online_number;
    }
}
