/*
 * Wraps the user's tags as a list of UserLabelListEntity, read through a single getter with no
 * setter.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * The user's tags.
 */
public class IuUserTagListEntity extends BaseEntity {
    private List<UserLabelListEntity> list;

    public List<UserLabelListEntity> getList() {
        return list;
    }
}
