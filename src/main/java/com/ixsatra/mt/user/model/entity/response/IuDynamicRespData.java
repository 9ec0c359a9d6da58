package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.user.model.entity.DynamicEntity;
import com.ixsatra.mt.user.model.entity.TopicEntity;

import java.util.List;

/**
 * A page of feed posts, with the topics shown above them.
 */
public class IuDynamicRespData extends BaseRespData {

    private List<DynamicEntity> list;
    private List<TopicEntity> topics;

    public List<DynamicEntity> getList() {
        return list;
    }

    public List<TopicEntity> getTopics() {
        return topics;
    }
}
