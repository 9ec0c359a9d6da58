/*
 * Wraps one page of visitors as a list of UserEntity on top of BaseRespData; getList returns the
 * stored list, which is null if the field was never set.
 */
package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.common.model.entity.UserEntity;

import java.util.List;

/**
 * A page of the user's visitors.
 */
public class VisitListRespData extends BaseRespData {
    private List<UserEntity> list;

    public List<UserEntity> getList() {
        return list;
    }
}
