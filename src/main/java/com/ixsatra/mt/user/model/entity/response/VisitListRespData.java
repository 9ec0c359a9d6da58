package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;

/**
 * A page of the user's visitors.
 */
public class VisitListRespData extends BaseRespData {
}
