package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A row of the settings list.
 */
public class MineItemData extends BaseEntity {

    public String itemName;
}
