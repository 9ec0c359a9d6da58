package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A row of the city list, by its kind.
 */
public class HomeRecommendEntity extends BaseEntity {

    private int type;

    public HomeRecommendEntity(int type) {
        this.type = type;
    }
}
