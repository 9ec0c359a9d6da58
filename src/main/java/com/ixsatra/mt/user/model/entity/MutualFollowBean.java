package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A mutual follower to whom a dress item can be given.
 */
public class MutualFollowBean extends BaseEntity {

    private long uid;
    private boolean checked;

    public long getUid() {
        return uid;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
