/*
 * Carries the users who asked to go on mic. Each entry pairs read-and-write profile fields with
 * two public flags that the UI can change while an accept or deny is pending.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 申请上麦列表
 */
public class ApplyMicEntity extends BaseEntity {

    private java.util.List<ListBean> list;

    public java.util.List<ListBean> getList() {
        return list;
    }

    /**
     * 申请上麦的用户
     */
    public static class ListBean extends BaseEntity {

        private long uid;
        private String headimage;
        private String nickname;
        /**
         * These flags are public and have no accessors; both start false, so a fresh entry shows
         * no action in progress.
         */
        public boolean isConnecting; // 正在连麦
        public boolean isDenying; // 正在拒绝

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
