package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A comment on a feed post, with its author.
 */
public class DynamicCommEntity extends BaseEntity {

    private DynamicEntity.Author author;

    public DynamicEntity.Author getAuthor() {
        return author;
    }
}
