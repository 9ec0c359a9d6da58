/*
 * Holds one duration choice built from three strings; the constructor is the only place they are
 * set, and only categoryName can be read back.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 时长选择项
 */
public class TimeDataEntity extends BaseEntity {

    private String categoryId;
    private String categoryName;
    private String state;

    public TimeDataEntity(String categoryId, String categoryName, String state) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.state = state;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
