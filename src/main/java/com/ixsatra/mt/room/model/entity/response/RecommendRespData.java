package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;

/**
 * 推荐音乐
 */
public class RecommendRespData extends BaseRespData {
}
