package com.ixsatra.mt.common.model.entity;

/**
 * What an H5 page is told about the user and the room it was opened from.
 */
public class HtmlUserInfoEntiry extends BaseEntity {

    private String rid;
    private long uid;
    private String token;
    private String nickname;
    private String headimage;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}
