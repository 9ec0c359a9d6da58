/*
 * A room-topic reply wrapping one TopicEntity, returned as stored and null if absent.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.room.model.entity.TopicEntity;

/**
 * 房间话题
 */
public class LiveRoomTopicRespData extends BaseRespData {

    private TopicEntity topic;

    public TopicEntity getTopic() {
        return topic;
    }
}
