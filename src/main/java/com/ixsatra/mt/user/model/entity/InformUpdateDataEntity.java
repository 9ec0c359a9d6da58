/*
 * Carries the values used to update one item: a user id, a follow state, a reply count, a boolean
 * flag, a list position and a dynamic id held as a String. It has no logic, so each getter returns
 * what its setter last stored, or 0, false or null by default.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class InformUpdateDataEntity extends BaseEntity {
    private long uid;
    /**
     * 是否关注
     */
    private int isFollow;
    /**
     * 评论的数量
     */
    private int replynum;

    private boolean flag ;

    /**
     * item位置
     */
    private int pos;

    /**
     * 动态的ID
     */
    private String dynamicId ;
    public int getReplynum() {
        return replynum;
    }

    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
