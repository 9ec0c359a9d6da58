package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;

/**
 * A page of topics.
 */
public class TopicRespData extends BaseRespData {
}
