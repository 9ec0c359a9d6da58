/*
 * Response payload exposing a list of OnlineServiceEntity with a getter only, so outside code
 * cannot assign csa_list through an accessor.
 */
package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.user.model.entity.OnlineServiceEntity;

import java.util.List;

public class OnlineServiceData extends BaseRespData {

    private List<OnlineServiceEntity> csa_list;

    public List<OnlineServiceEntity> getCsa_list() {
        return csa_list;
    }
}
