/*
 * Holds a room topic as a title string and a content string, each returned unchanged by its
 * getter.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间话题
 */
public class TopicEntity extends BaseEntity {

    private String topic_title;
    private String topic_content;

    public String getTopic_title() {
        return topic_title;
    }

    public String getTopic_content() {
        return topic_content;
    }
}
