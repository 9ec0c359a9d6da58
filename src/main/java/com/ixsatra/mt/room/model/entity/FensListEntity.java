/*
 * Room ranking holding the ranked users and the current user's own entry. rankType is the only
 * field with a setter, so callers can tag the result with the ranking it belongs to.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * 房间榜单
 */
public class FensListEntity extends BaseEntity {

    private List<FensEntity> users;
    private FensEntity my;
    private int rankType;

    public List<FensEntity> getUsers() {
        return users;
    }

    public FensEntity getMy() {
        return my;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
