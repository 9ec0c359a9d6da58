package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Whether the server still holds the user's location (gps_status 0: cleared).
 */
public class CheckCleanLocationEntity extends BaseEntity {

    private int gps_status;

    public int getGps_status() {
        return gps_status;
    }
}
