/*
 * Wraps one HeartVideoEntitiy object stored under the field list; it holds a single object, not a
 * collection.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class HeartVideoData  extends BaseEntity {

    private HeartVideoEntitiy list;

    public HeartVideoEntitiy getList() {
        return list;
    }

    public void setList(HeartVideoEntitiy list) {
        this.list = list;
    }

}
