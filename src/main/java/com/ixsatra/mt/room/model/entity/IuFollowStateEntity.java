/*
 * Follow state wrapped in a nested relation object. The no-argument constructors leave relation
 * null and is_follow 0. The argument constructors let a state be built locally, for example new
 * IuFollowStateEntity(new RelationEntity(1)) for a followed user.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 关注状态
 */
public class IuFollowStateEntity extends BaseEntity {

    private RelationEntity relation;

    public IuFollowStateEntity() {
    }

    public IuFollowStateEntity(RelationEntity relation) {
        this.relation = relation;
    }

    public RelationEntity getRelation() {
        return relation;
    }

    public static class RelationEntity extends BaseEntity {

        private int is_follow; // 1 已关注

        public RelationEntity() {
        }

        public RelationEntity(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_follow() {
            return is_follow;
        }
    }
}
