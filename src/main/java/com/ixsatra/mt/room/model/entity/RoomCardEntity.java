/*
 * Room info card holding the id, topic, cover, tag image url, heat, notice and follow state. rid
 * is a boxed Integer, so a missing id is null, not 0. is_follow is the one field with a setter, so
 * the follow state can be changed locally.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间信息卡片
 */
public class RoomCardEntity extends BaseEntity {

    private Integer rid;
    private String topic_name;
    private String cover;
    private Tag tag;
    private int hot;
    private String content; // 公告
    private int is_follow;

    public Integer getRid() {
        return rid;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getCover() {
        return cover;
    }

    public Tag getTag() {
        return tag;
    }

    public int getHot() {
        return hot;
    }

    public String getContent() {
        return content;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public static class Tag extends BaseEntity {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
