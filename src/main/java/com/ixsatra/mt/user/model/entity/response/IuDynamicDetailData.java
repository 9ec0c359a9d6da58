/*
 * Response payload pairing one DynamicEntity, held as feed, with a list of DynamicCommEntity
 * comments, each behind a plain getter and setter.
 */
package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.user.model.entity.DynamicCommEntity;
import com.ixsatra.mt.user.model.entity.DynamicEntity;

import java.util.List;

public class IuDynamicDetailData extends BaseRespData {
    private DynamicEntity feed;
    /**
     * Stays null rather than empty until set, so iterating callers must check for null.
     */
    private List<DynamicCommEntity> comments;

    public DynamicEntity getFeed() {
        return feed;
    }

    public void setFeed(DynamicEntity feed) {
        this.feed = feed;
    }

    public List<DynamicCommEntity> getComments() {
        return comments;
    }

    public void setComments(List<DynamicCommEntity> comments) {
        this.comments = comments;
    }

}
