package com.ixsatra.mt.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * One start-up ad: its picture, its link, its type and how many seconds it shows.
 */
public class AdvertiseEntity extends BaseEntity {

    private String ad_type;
    private String pic_url;
    private String link_url;
    private String down_time;

    public String getAd_type() {
        return ad_type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getDown_time() {
        return down_time;
    }
}
