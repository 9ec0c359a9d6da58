/*
 * Holds one comment on a feed post: its id, text and time as strings, and an author typed as
 * DynamicEntity.Author, so comments and posts share one author shape.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A comment on a feed post, with its author.
 */
public class DynamicCommEntity extends BaseEntity {

    private DynamicEntity.Author author;
    private String comment_id;
    private String content;
    private String addtime;

    public DynamicEntity.Author getAuthor() {
        return author;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
