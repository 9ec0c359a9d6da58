/*
 * Response payload holding one TopicDetailTopicEntity and a list of DynamicEntity feeds, both null
 * until set.
 */
package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.user.model.entity.DynamicEntity;
import com.ixsatra.mt.user.model.entity.TopicDetailTopicEntity;

import java.util.List;

public class IuTopicDetailRespData extends BaseRespData {

    private List<DynamicEntity> feeds;
    private TopicDetailTopicEntity topic;

    /**
     * Accessor names differ from the fields: getTopics and setTopics use topic, while getList and
     * setList use feeds.
     */
    public TopicDetailTopicEntity getTopics() {
        return topic;
    }

    public void setTopics(TopicDetailTopicEntity topic) {
        this.topic = topic;
    }

    public List<DynamicEntity> getList() {
        return feeds;
    }

    public void setList(List<DynamicEntity> feeds) {
        this.feeds = feeds;
    }


}
