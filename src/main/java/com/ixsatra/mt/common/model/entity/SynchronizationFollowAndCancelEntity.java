/*
 * Carries a follow or unfollow action to apply to one user id. The actionType values are not
 * defined in this class.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * 同步关注或取消关注
 */

public class SynchronizationFollowAndCancelEntity extends BaseEntity {

    private int actionType;
    private long uid;         // 需要关注的用户id

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
