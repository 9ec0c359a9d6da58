/*
 * One page of mutual followers: the page number and page size as ints beside a list of
 * MutualFollowBean entries, each with a settable checked flag.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * A page of mutual followers.
 */
public class MutualFollowEntity extends BaseEntity {

    private int page;
    private int pageSize;
    private List<MutualFollowBean> list;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<MutualFollowBean> getList() {
        return list;
    }
}
