/*
 * Wraps a page of photo-wall items as a list of the nested Data type, which declares no fields of
 * its own; setData replaces the whole list.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * A page of the user's photo wall.
 */
public class PhotoWallEntity extends BaseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data extends BaseEntity {
    }
}
