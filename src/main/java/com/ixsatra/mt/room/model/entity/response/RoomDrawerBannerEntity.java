/*
 * One banner in the room drawer: an int type, title, picture and link strings, and an int room id,
 * each returned unchanged by its getter.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间侧边栏 banner
 */
public class RoomDrawerBannerEntity extends BaseEntity {

    private int type; // 0 网页 其他 房间
    private String title;
    private String pic_url;
    private String link_url;
    private int rid;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public int getRid() {
        return rid;
    }
}
