package com.ixsatra.mt.common.model.entity;

/**
 * What an H5 page is told about the user and the room it was opened from.
 */
public class HtmlUserInfoEntiry extends BaseEntity {

    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
