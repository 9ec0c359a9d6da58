/*
 * Response data that holds the list of start-up ads.
 */
package com.ixsatra.mt.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.model.entity.AdvertiseEntity;

import java.util.List;

/**
 * Adds only the ad list to BaseRespData.
 */
public class AdRespData extends BaseRespData {

    private List<AdvertiseEntity> ad_list;

    public List<AdvertiseEntity> getAd_list() {
        return ad_list;
    }
}
