/*
 * Holds two lists of nearby people, and each entry wraps its UserEntity two levels deep, first
 * NearbyUsers and then DataDTO, which is why HomeNearbyPeopleAdapter reads
 * item.getData().getUser().
 */
package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;

import java.util.List;

/**
 * People nearby: ordinary users and anchors.
 */
public class IuHomeNearbyEntity extends BaseEntity {

    private List<NearbyUsers> users;
    private List<NearbyUsers> anchors;

    public List<NearbyUsers> getUsers() {
        return users;
    }

    public List<NearbyUsers> getAnchors() {
        return anchors;
    }

    /**
     * Unlike IuHomeRecommendEntity.ListDTO, this wrapper keeps no click state, only the data.
     */
    public static class NearbyUsers extends BaseEntity {

        private DataDTO data;

        public DataDTO getData() {
            return data;
        }
    }

    public static class DataDTO extends BaseEntity {

        private UserEntity user;

        public UserEntity getUser() {
            return user;
        }
    }
}
