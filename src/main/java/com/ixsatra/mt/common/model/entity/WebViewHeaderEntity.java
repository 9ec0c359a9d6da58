package com.ixsatra.mt.common.model.entity;

/**
 * A user head tapped in an H5 page: the user, the room they are in and its state.
 */
public class WebViewHeaderEntity extends BaseEntity {

    private String rid;
    private long uid;
    private int state;
    private String from;

    public String getRid() {
        return rid;
    }

    public long getUid() {
        return uid;
    }

    public int getState() {
        return state;
    }

    public String getFrom() {
        return from;
    }
}
