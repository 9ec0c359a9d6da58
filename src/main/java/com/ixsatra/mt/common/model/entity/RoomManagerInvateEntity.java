/*
 * A page of invitable users that can be parsed or built locally, since both the list and each
 * entry have setters.
 */
package com.ixsatra.mt.common.model.entity;

import java.util.List;

/**
 * A page of users who can be invited into the room.
 */
public class RoomManagerInvateEntity extends BaseEntity {

    /**
     * Null when absent; setList replaces the whole page.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends BaseEntity {

        /**
         * uid is a long.
         */
        private long uid;
        private String nickname;
        private String headimage;
        /**
         * is_invite is an int flag, 0 when absent, that can be updated with setIs_invite.
         */
        private int is_invite;

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public int getIs_invite() {
            return is_invite;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public void setIs_invite(int is_invite) {
            this.is_invite = is_invite;
        }
    }
}
