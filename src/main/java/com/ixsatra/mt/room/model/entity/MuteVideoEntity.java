/*
 * Pairs an int user id with whether that user's video is muted; both are set once in the
 * constructor, and there are no setters.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class MuteVideoEntity extends BaseEntity {

    private int uid;
    private boolean muted;
    public MuteVideoEntity(int uid, boolean muted) {
        this.uid = uid;
        this.muted = muted;
    }

    public int getUid() {
        return uid;
    }

    public boolean isMuted() {
        return muted;
    }
}
