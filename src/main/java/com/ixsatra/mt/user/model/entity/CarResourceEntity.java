package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A mount (car) resource already downloaded, by id and upload time.
 */
public class CarResourceEntity extends BaseEntity {

    private int car_id;
    private long addtime;

    public int getCar_id() {
        return car_id;
    }

    public long getAddtime() {
        return addtime;
    }
}
