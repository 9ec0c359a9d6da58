/*
 * Pairs a group's name with its list of TagEntify tags, both read-only; getTag_list returns the
 * stored list itself, not a copy.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * A group of recommended tags.
 */
public class TagRecommendEntity extends BaseEntity {

    private String tag_name;
    private List<TagEntify> tag_list;

    public String getTag_name() {
        return tag_name;
    }

    public List<TagEntify> getTag_list() {
        return tag_list;
    }
}
