package com.ixsatra.mt.common.widget.banner.live;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * One banner of a room or a chat: its picture, what a tap opens (type, show_type, url) and its
 * title; v_type names the activity it belongs to.
 */
public class BannerBean extends BaseEntity {

    public String image;
    public String url;
    public String title;
    public String v_type;
    private int type;
    private int show_type;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getShow_type() {
        return show_type;
    }
}
