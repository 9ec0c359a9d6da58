package com.ixsatra.mt.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The notification JSON handed to the main screen (notify_json): what to open (msgtype) and where.
 */
public class NotificeMaintabEntiry extends BaseEntity {

    private int msgtype;
    private String url;
    private String rid;
    private long uid;
    private String phonehallposter;
    private String ref_page;

    public int getMsgtype() {
        return msgtype;
    }

    public String getUrl() {
        return url;
    }

    public String getRid() {
        return rid;
    }

    public long getUid() {
        return uid;
    }

    public String getPhonehallposter() {
        return phonehallposter;
    }

    public String getRef_page() {
        return ref_page;
    }
}
