/*
 * Holds a ranking list of RankListEntity entries; it has no logic, and the list stays null until
 * it is set.
 */
package com.ixsatra.mt.common.model.entity;

import java.util.List;

public class TrueLoveListEntity extends BaseEntity {
    private List<RankListEntity> rank_list;

    public List<RankListEntity> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankListEntity> rank_list) {
        this.rank_list = rank_list;
    }
}
