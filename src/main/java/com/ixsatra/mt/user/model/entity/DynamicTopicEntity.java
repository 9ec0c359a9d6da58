package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A topic a feed post belongs to; type "1" marks a hot topic.
 */
public class DynamicTopicEntity extends BaseEntity {

    private String topic_id;
    private String topic_name;
    private String type;

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getType() {
        return type;
    }
}
