/*
 * Wraps a single list of DressMallEntity items with a getter and setter; the list is null until it
 * is set or parsed.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

public class MallEntity  extends BaseEntity {

    private List<DressMallEntity> list;

    public List<DressMallEntity> getList() {
        return list;
    }

    public void setList(List<DressMallEntity> list) {
        this.list = list;
    }

}
