package com.ixsatra.mt.common.umeng;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A share: what it shows (title, content, image, link), the room it is about, the picker layout
 * (type 0: four platforms) and the platform chosen.
 */
public class ShareEntity extends BaseEntity {

    private String title;
    private String content;
    private String image;
    private String url;
    private int type;
    private int rid;
    private String roomTitle;
    private Platform platform;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }
}
