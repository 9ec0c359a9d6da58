/*
 * Response payload holding one list of IuTrueLoveFansEntity under true_love; the field is null
 * until set, so an absent list differs from an empty one.
 */
package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.common.model.entity.IuTrueLoveFansEntity;

import java.util.List;

public class IuMyTrueLoveRespData extends BaseRespData {

    private List<IuTrueLoveFansEntity> true_love;

    public List<IuTrueLoveFansEntity> getTrue_love() {
        return true_love;
    }

    public void setTrue_love(List<IuTrueLoveFansEntity> true_love) {
        this.true_love = true_love;
    }
}
