package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.user.model.entity.TopicEntity;

import java.util.ArrayList;

/**
 * A page of topics: the topic list observers read it as a List of TopicEntity.
 */
public class TopicRespData extends ArrayList<TopicEntity> {
}
